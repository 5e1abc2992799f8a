package norrania.mispel;

//  path and also purpose of a dictionary
public class DictionaryDescriptor{
 protected String path = null;
 protected boolean bias = false;  // the dict is "bias" dict
 protected boolean biasstoplist = false;  // the dict is "bias" stoplist
 protected String group = null;
  
 public DictionaryDescriptor(String aPath){
   path = aPath;
 }
 
 @Override
 public String toString(){
   // For example, path "a.dic" with bias set gives "a.dic (bias)". The group is not printed.
   return (path + (bias?" (bias)":"")+(biasstoplist?" (biasstoplist)":""));
 }
 
}// end of DictionaryDescriptor
