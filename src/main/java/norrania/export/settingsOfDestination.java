/*
 * Plain holder of export destination fields, with a field-by-field copy and a readable dump.
 */
package norrania.export;

import Twingo.filing.enum_GSI;

/**
 * Contains parameters defining where and how to export.
 */
public class settingsOfDestination {

    public String to = "file";
    public String path = null;
    public String FNX = "";
    public enum_GSI placement = enum_GSI.inplace;
    public boolean overwrite = true;


    /**
     * contains is used, so a value like "file,stdout" makes both toFile and toStdout true, while
     * null makes both false.
     */
    public boolean toFile() {
        return (this.to != null) && (this.to.contains( "file" ));
    }

    public boolean toStdout() {
        return (this.to != null) && (this.to.contains( "stdout" ));
    }

    /**
     * Null, empty or whitespace-only extensions count as absent.
     */
    public boolean hasValidFNX(){
        if ((FNX == null) || FNX.trim().isEmpty()) return false;
        return true;
    }

    public void setFrom( settingsOfDestination ds ){
        // Null or self input leaves all fields untouched.
        if (ds==null || ds==this) return;
        this.to = ds.to;
        this.path = ds.path;
        this.FNX = ds.FNX;
        this.placement = ds.placement;
        this.overwrite = ds.overwrite;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\n\tto=").append(to);
        sb.append("\n\tpath=").append(path);
        sb.append("\n\tFNX=").append(FNX);
        // placement must not be null here, or name() throws.
        sb.append("\n\tplacement=").append(placement.name());
        sb.append("\n\toverwrite=").append(overwrite);
        return sb.toString();
    }

}
