/*
 * Turns a file's location into delimited columns: parse() gives the values and getHeader() the
 * matching column names, for each scheme. A scheme picks parent-folder names and splits the file
 * name at dots, and the delimiter field, a comma by default, joins the columns. Because delimiter
 * belongs to the enum constant, one change affects every later parse and getHeader call on that
 * constant. Any exception inside parse yields "?" in place of a row.
 */
package norrania.Enumerations;

import java.io.File;

/**
 * turn rich path information into filename components so the identifying information for file
 * can be spread where useful (id vs suffix)
 *
 */
public enum enum_FilePathInfoInterpreter {

    unknown,
    ETS_Spelling_Corpus,
    DWS,
    FN,                     // generic (complete filename as ID)
    FN1,                    // filename split at first dot
    FPFNX,                  // File-path plus split of file at last dot
    PAR3,                   // take last 3 Parent folder names

    ;

    /**
     * Shared state: an enum constant exists once, so this value is common to all users of that
     * constant.
     */
    public String delimiter = ",";      // not final, so the delimiter can be changed by the user

    /**
     * Trimmed, case-insensitive match; both null and unmatched text give unknown.
     */
    public static enum_FilePathInfoInterpreter decode( String candidate) {
        if ( candidate == null)
            return unknown;
        for ( enum_FilePathInfoInterpreter checkEnum : enum_FilePathInfoInterpreter.values())
            if ( checkEnum.name().equalsIgnoreCase( candidate.trim()))
                return checkEnum;
        return unknown;
    }


    /*
     * splits the file location into delimited columns matching getHeader(); "?" on failure
     */
    public String parse( File file, boolean appendDelimiterAtEnd) {
// The outer catch turns any failure, such as a missing parent folder or a grandparent name shorter
// than three letters, into "?".
try {
        StringBuilder sb = new StringBuilder();
        String[] fn;
        switch( this) {

            case ETS_Spelling_Corpus:
                // grandparent prefix, parent folder, then the dot-separated file name parts
                sb.append( file.getParentFile().getParentFile().getName().substring(0,3)).append( delimiter);
                sb.append( file.getParentFile().getName()).append( delimiter);
                // Split at every dot; "123.4.txt" gives 123, 4 and txt. Missing parts leave empty
                // columns, but the delimiters are still written, so the column count stays at
                // five.
                fn = file.getName().split( "[.]");
                sb.append( fn[ 0 ]).append( delimiter);
                if ( fn.length > 1)
                    sb.append( fn[ 1 ]);
                sb.append( delimiter);
                if ( fn.length > 2)
                    sb.append( fn[ 2 ]);

                break;

            // The first column is always the literal text DWS, followed by the parent folder, the
            // part of the name before the first dot, and the next part.
            case DWS:
                sb.append( DWS.name()).append( delimiter);
                sb.append( file.getParentFile().getName()).append( delimiter);
                fn = file.getName().split( "[.]");
                sb.append( fn[ 0 ]).append( delimiter);
                if ( fn.length > 1)
                    sb.append( fn[ 1 ]);
                break;

            case FN:
                sb.append( file.getName());
                break;

            // Splits at the first dot and keeps the dot with the extension: "essay.v2.txt" gives
            // essay and ".v2.txt".
            case FN1:
                int dotAt = file.getName().indexOf( '.');
                // The test is > 0, so a name that starts with a dot, such as ".cfg", counts as
                // having no dot and gives ".cfg" plus an empty extension column.
                if ( dotAt > 0) {
                    sb.append( file.getName().substring(0, dotAt));
                    sb.append( delimiter);
                    sb.append( file.getName().substring( dotAt));
                    break;
                }
                sb.append( file.getName());
                sb.append( delimiter);
                break;

            // Same split as FN1 but at the last dot, after the parent path: "dir/essay.v2.txt"
            // gives dir, essay.v2 and ".txt".
            case FPFNX:
                sb.append( file.getParent()).append( delimiter);
                int lastdot = file.getName().lastIndexOf( '.');
                if ( lastdot > 0) {
                    sb.append( file.getName().substring(0, lastdot));
                    sb.append( delimiter);
                    sb.append( file.getName().substring( lastdot));
                    break;
                }
                sb.append( file.getName());
                sb.append( delimiter);
                break;

            // Each ancestor lookup has its own try, so a short path leaves empty columns instead
            // of failing the whole row: "a/b.txt" gives ",,a,b.txt".
            case PAR3:
                try {
                    sb.append(file.getParentFile().getParentFile().getParentFile().getName());
                } catch( Throwable th) {}
                sb.append( delimiter);
                try {
                    sb.append(file.getParentFile().getParentFile().getName());
                } catch( Throwable th) {}
                sb.append( delimiter);
                try {
                    sb.append(file.getParentFile().getName());
                } catch( Throwable th) {}
                sb.append( delimiter);
                sb.append( file.getName());
                break;

            // unknown and any other scheme give the absolute path as a single column.
            default:
                sb.append( file.getAbsolutePath());
        }
        // getHeader always ends with the delimiter, so passing true makes the row end the same way
        // as its header.
        if ( appendDelimiterAtEnd)
            sb.append( delimiter);
        return sb.toString();
} catch( Throwable th) {
    return "?";
}
    }


    /**
     * Returns the column names in the same count and order that parse() writes them, each followed
     * by the current delimiter; for example FPFNX gives "FilePath,FileID,ext," with the default
     * comma.
     */
    public String getHeader() {
        switch( this) {
            case ETS_Spelling_Corpus:
                return "Task" + delimiter + "Prompt" + delimiter + "FileID" + delimiter + "score" + delimiter + "ext" + delimiter;

            case DWS:
                return DWS.name() + delimiter + "Year" + delimiter + "FileID" + delimiter + "ext" + delimiter ;

            case FN:
                return "Filename" + delimiter ;

            case FN1:
            return "FileID" + delimiter + "ext" + delimiter;

            case FPFNX:
                return "FilePath" + delimiter + "FileID" + delimiter + "ext" + delimiter;

            case PAR3:
                return "PAR1" + delimiter + "PAR2" + delimiter + "PAR3" + delimiter + "FileID" + delimiter;

            default:
                return "FilePath" + delimiter;
        }
    }

}
