package norrania.Enki;

/** A single-method interface, that allows to get the string of a token */
public interface interface_TokenString
    {

    /** token string */
    public String getTokenString();


    }
