/*
 * Lists the six classic readability metrics that the readability agent computes, with display text
 * and how to read their scores. Each constant serves both as the key under which a score is stored
 * and as its label, because toString returns getLabel. getColumnDataClass gives Float, which
 * matches the Float that the agent's dispatcher returns for each metric.
 */
package norrania.readability;

import Twingo.confiData.interface_confiData;

public enum enum_traditionalReadability implements interface_confiData{
    
    FleschKincaidGradeLevel,
    FleschReadingEase,
    GunningFogIndex,
    ColemanLiauIndex,
    AutomatedReadabilityIndex,
    SMOG;

    public static enum_traditionalReadability[] getGradeLevelMetrics(){
        // Flesch Reading Ease is left out, and a new array is built on every call.
        enum_traditionalReadability[] glm = {FleschKincaidGradeLevel, GunningFogIndex, ColemanLiauIndex, AutomatedReadabilityIndex, SMOG};
        return glm;
    }
    
    public boolean higherIsHarder(){
            // Flesch Reading Ease is the only metric where this returns false, since its higher
            // scores mean easier text.
            switch(this){
                    case FleschKincaidGradeLevel: return true;
                    case FleschReadingEase: return false;
                    case GunningFogIndex: return true;
                    case ColemanLiauIndex: return true;
                    case AutomatedReadabilityIndex: return true;
                    case SMOG: return true;
                    default: return true;
            }
    }
	    
	/**
	 * get the Label of the attribute.
	 * @return label.
	 */	
	public String getLabel(){
		switch(this){
				
                    case FleschKincaidGradeLevel: return "Flesch-Kincaid Grade Level";
                    case FleschReadingEase: return "Flesch Reading Ease";
                    case GunningFogIndex: return "Gunning Fog Index";
                    case ColemanLiauIndex: return "Coleman-Liau Index";
                    case AutomatedReadabilityIndex: return "Automated Readability Index";
                    case SMOG: return "SMOG Readability";
					
				default : return null;
			}
	}
	
	public String getDescription(){
		// Only the ARI entry contains its formula; every other description matches its label.
		switch(this){
			
                    case FleschKincaidGradeLevel: return "Flesch-Kincaid Grade Level";
                    case FleschReadingEase: return "Flesch Reading Ease";
                    case GunningFogIndex: return "Gunning Fog Index";
                    case ColemanLiauIndex: return "Coleman-Liau Index";
                    case AutomatedReadabilityIndex: return "ARI=4.71*characters/words+0.5*words/sentences-21.43. Score is interpreted as U.S. Grade Level";
                    case SMOG: return "SMOG Readability";
					
				default : return null;
			}
	} 
		
	public Class getColumnDataClass(){
		return Float.class;
	}
	
	@Override
	public String toString() {
		return getLabel();
	}	
	
}
