package norrania.mispel;

import java.text.DecimalFormat;
import java.util.ArrayList;

// Stores the evaluation data
public class evaluationCollector2 {

    /**
     * Printed in the report header and as the first field of every row from reportEvUnits.
     */
    protected String myIdentity = "Spel Evaluation";
    /**
     * The pattern always prints two decimals, for example 0.4567 becomes 0.46. A DecimalFormat is
     * not thread-safe, so one collector should not format from several threads at once.
     */
    protected DecimalFormat formatterDeci = new DecimalFormat("0.00");

    /**
     * Printed after the report under BAGGAGE only when non-empty and exactly as stored, so each
     * entry needs its own leading line break.
     */
    protected StringBuffer Baggage = new StringBuffer();

    protected ArrayList<EvUnit> evUnits = new ArrayList<EvUnit> ();
    protected boolean reportedProblems = false;
    protected boolean reportedIssues = false;

    // Configuration
    // The CR_wrong1butInTopA / CR_wrong1butInTopB stats:
    // if the annotated correction is not the first one in the system's candidate list, count whether it is within the first topsLimitA / topsLimitB suggestions
    protected int topsLimit = 0;
    /**
     * The limits are inclusive ranks in the candidate list.
     */
    protected int topsLimitA = 5;
    protected int topsLimitB = 10;

    // Counters
    protected int files = 0;
    protected long wordcount = 0;

    // Problem Counters
    // (conditions that are signs of possible errors)
    protected long countNoHandler = 0;
    protected long countAnnotationAnomalies = 0;
    protected long countNoCorrectionInAnnotation = 0;
    protected long countStrangeEVU = 0;
    // If counts do not match/add up that means there is a problem
    protected double countCheckSysTokensDT = 0L; // counts all sysTokens encountered, used to check with DT_sysMarkedTokens
    protected double countCheckAnnotations = 0L; // This is the number of Annotation Units that were found

    protected double annotatedTokensM = 0L;  // M = errors detectable by system; these should always be recallable, in the ideal situation
    protected double annotatedTokensM2 = 0L;  // M2 = Secondary misspellings
    protected double annotatedTokensMU = 0.0;  // MU = unusual but possible, maybe errors in the Source text, but not within the boundaries of the system; should not be missed by Detection, but catching them is fortuitous in the Correction part
    protected double annotatedBlocksMWM = 0.0;  // Multiword-Word group misspellings
    protected double annotatedBlocksMWM2 = 0.0; // Secondary Multiword-Word group misspellings
    // Total number of Annotated Units (a.k.a number of known errors)
    protected double TotalAnnotatedUnits = 0.0; // to be calculated just once in the consolidate method

    protected double DT_sysMarkedTokens = 0L; // Number of system found tokens (Hits&FalsePositives) ... also used to check with countCheckSysTokensDT
    protected double DT_sysFA = 0L;  // False Positives
    protected double DT_missedTokensM = 0L;  // No detection, missed errors
    protected double DT_missedTokensM2 = 0L; // No detection, missed Secondary errors
    protected double DT_missedTokensMU = 0.0; // No detection, missed MU errors
    protected double DT_hitsTokensM = 0L; // Detection ONLY! ... Number of M Tokens marked and correctly identified by system
    protected double DT_hitsTokensM2 = 0L; // number of Secondary Misspelled tokens correctly identified by system
    protected double DT_hitsTokensMU = 0.0; // Detection ONLY! ... Number of MU Tokens marked and correctly identified by system
    protected double DT_hitsTokensMWM = 0L; // Detection ONLY! ... Number of M/MU Tokens in Multiword Blocks correctly identified by system
    protected double DT_hitsTokensMWM2 = 0L; // Number of M/MU Tokens in Secondary Error Multiword Blocks identified by system

    protected double CR_hitsTokensM = 0L; // Correction ONLY! ... Number of M Tokens correctly identified by system, and for which expected/correct correction is known
    protected double CR_wrongTokensM = 0L;  // Number of wrong corrections made by system
    protected double CR_wrong1butInTopA = 0L; // of CR_wrongTokensM, the number that had the expected/correct correction in the first topsLimitA suggestions
    protected double CR_wrong1butInTopB = 0L; // of CR_wrongTokensM, the number that had the expected/correct correction in the first topsLimitB suggestions
    protected double CR_missingTokensM = 0L; // When System gave no correction

    protected double CR_hitsTokensMWM = 0L; // Correction Token Hits in Multiword Blocks
    protected double CR_hitsTokensMWM2 = 0L;


    protected evaluationCollector2() {
    }


    protected evaluationCollector2(String ident) {
        myIdentity = ident;
    }


    /**
     * Summarize from the EvUnit-s
     */
    protected  void consolidate() {
        // Now look at the EvUnits one by one and add up
        for (EvUnit evu : evUnits) {

            // Tags other than the ones listed fall to the default and are not counted anywhere.
            switch (evu.aTag) {
                case M:
                    annotatedTokensM++;

                    switch (evu.DTstatus) {
                        case hit:
                            // Every branch that means "the system marked this token" adds to
                            // DT_sysMarkedTokens: M, M2 and MU hits, adequate MWM/MWM2 tokens, and
                            // unknown (false alarm). report() relies on this to check that all
                            // hits plus DT_sysFA equal DT_sysMarkedTokens.
                            DT_sysMarkedTokens++;
                            DT_hitsTokensM++;

                            // correction is only counted for detected tokens
                            switch (evu.CRstatus) {
                                case hit:
                                    CR_hitsTokensM++;
                                    break;
                                case wrong:
                                    CR_wrongTokensM++;

                                    // Only ranks 2 and above count here, so a wrong correction
                                    // whose expected form was not found at all (foundAtK of 0 or
                                    // below) increments neither counter. The two checks are not
                                    // exclusive: with limits 5 and 10, rank 4 adds to both
                                    // counters and rank 7 only to TopB, so CR_wrong1butInTopB is
                                    // never smaller than CR_wrong1butInTopA when topsLimitA is at
                                    // most topsLimitB.
                                    if (evu.foundAtK > 1) {
                                        if (evu.foundAtK <= topsLimitA) {
                                            CR_wrong1butInTopA++;
                                        }
                                        if (evu.foundAtK <= topsLimitB) {
                                            CR_wrong1butInTopB++;
                                        }
                                    }
                                    break;
                                // Any correction status other than hit or wrong counts as missing.
                                default:
                                    // missing or none
                                    CR_missingTokensM++;
                            }
                            break;
                        case miss:
                            DT_missedTokensM++;
                            break;
                        // A detection status other than hit or miss is recorded as an anomaly and
                        // shows up in reportProblems.
                        default:
                            countStrangeEVU++; // should not happen
                    }

                    break;

                case M2:
                    annotatedTokensM2++;

                    switch (evu.DTstatus) {
                        case hit:
                            DT_hitsTokensM2++;
                            DT_sysMarkedTokens++;
                            break;
                        case miss:
                            DT_missedTokensM2++;
                            break;
                        default:
                            countStrangeEVU++; // should not happen
                    }
                    break;

                case MU:

                    annotatedTokensMU++;
                    switch (evu.DTstatus) {
                        case hit:
                            DT_hitsTokensMU++;
                            DT_sysMarkedTokens++;
                            break;
                        case miss:
                            DT_missedTokensMU++;
                            break;
                        default:
                            countStrangeEVU++; // should not happen
                    }

                    // MU also has evu.CRstatus but at the moment it is not counted

                    break;

                // A block counts once as an annotated unit, but its detection and correction
                // results add the number of adequate tokens it holds, so token hits can exceed the
                // number of blocks.
                case MWM: // Detection hits are treated in their token counterpart (token-unit)

                    annotatedBlocksMWM++;
                    DT_hitsTokensMWM += evu.MWcountTokensDTAdequate;
                    DT_sysMarkedTokens += evu.MWcountTokensDTAdequate;
                    CR_hitsTokensMWM += evu.MWcountTokensCRAdequate;
                    break;

                case MWM2:

                    annotatedBlocksMWM2++;
                    DT_hitsTokensMWM2 += evu.MWcountTokensDTAdequate;
                    DT_sysMarkedTokens += evu.MWcountTokensDTAdequate;
                    CR_hitsTokensMWM2 += evu.MWcountTokensCRAdequate;
                    break;

                // A system-marked token with no annotation is a false alarm.
                case unknown:
                    DT_sysFA++;
                    DT_sysMarkedTokens++;
                    break;
                default:
                    break;
            }

        }

        // This total is compared with countCheckAnnotations in reportProblems.
        TotalAnnotatedUnits = annotatedTokensMU + annotatedTokensM + annotatedTokensM2 +
                annotatedBlocksMWM + annotatedBlocksMWM2; // This includes single-word gold corrections and multiword blocks/chunks
    }


    protected String reportProblems() {

        StringBuilder p = new StringBuilder();

        if (countAnnotationAnomalies > 0) {
            p.append("\n  countAnnotationAnomalies=" ).append( countAnnotationAnomalies);
        }
        if(countNoCorrectionInAnnotation > 0) {
            p.append("\n  countNoCorrectionInAnnotation=" ).append( countNoCorrectionInAnnotation);
        }
        // Exact comparison of doubles works because both sides only ever hold whole counts, which
        // are exact in a double up to 2^53.
        if(countCheckAnnotations != TotalAnnotatedUnits) {
            // this is purely a counting sanity check for the algorithm
            p.append("\n  Annotation units count mismatch: count=" ).append( TotalAnnotatedUnits)
                    .append( " check=").append( countCheckAnnotations);
        }
        if (countNoHandler > 0) p.append("\n  countNoHandler=" ). append( countNoHandler);
        if (countStrangeEVU > 0) {
            p.append("\n  countStrangeEVU=" ).append( countStrangeEVU);
        }

        if(countCheckSysTokensDT != DT_sysMarkedTokens) {
            // very useful sanity check
            p.append("\n  System marked tokens mismatch: count=" ).append( DT_sysMarkedTokens )
                    .append( " check=").append( countCheckSysTokensDT);

        }

        // General Conclusion
        if ( p.length() > 0 ) {
            p.insert(0, "\n\nPROBLEMS");
            // The flags are only ever set to true here, never reset, so they record whether any
            // report so far had problems or issues.
            reportedProblems = true;
        }

        if (CR_missingTokensM > 0) {
            p.append( "\n\nATTENTION");
            p.append( "\n System gave no correction: "). append( CR_missingTokensM).append(" cases.");
            reportedIssues = true;
        }

        return p.toString();
    }


    /**
     * Present the summary in useful manner
     * This is the human interface for the DT and CR evaluation, the actual evaluation was done in the EvUnit-s
     */
    protected String report() {

        StringBuilder report = new StringBuilder("\n---<Evaluation Report>" );
        report.append(" [" ).append( myIdentity ).append( " ]---" );

        report.append("\nFiles: ").append( files);
        report.append("\nWord count: ").append( wordcount);
        report.append( "\nAnnotation units: " ).append( TotalAnnotatedUnits);

        // Problems
        report.append( reportProblems() );

        // DETECTION
        report.append("\n\nDETECTION");

        report.append("\nSystem marked tokens: ").append( DT_sysMarkedTokens);
        report.append("\nM:\tAnnotated=" ).append( annotatedTokensM); // DT_hitsTokensM+DT_missedTokensM; counts from single words annotations
        report.append(" Hits=" ).append( DT_hitsTokensM); // SW
        report.append(" Missed=" ).append( DT_missedTokensM); // SW
        if (DT_missedTokensM + DT_hitsTokensM != annotatedTokensM)
            report.append(" (MISMATCH!)");
        report.append(" RECALL=" ).append( ratioFormattedPCT( DT_hitsTokensM ,  annotatedTokensM ));
        // The false alarm count in the denominator covers all false alarms, not only those near M
        // tokens.
        report.append(" PRECISIONwFA=" ).append( ratioFormattedPCT( DT_hitsTokensM , DT_hitsTokensM + DT_sysFA));

        report.append("\nMU:\tAnnotated=" ).append( annotatedTokensMU);  // DT_hitsTokensMU+DT_missedTokensMU; counts from single words annotations
        report.append(" Hits=" ).append( DT_hitsTokensMU);
        report.append(" Missed=" ).append( DT_missedTokensMU);
        if (DT_missedTokensMU + DT_hitsTokensMU != annotatedTokensMU)
            report.append(" (MISMATCH!)");
        report.append(" RECALL=" ).append( ratioFormattedPCT( DT_hitsTokensMU , annotatedTokensMU ));

        report.append("\nM2:\tAnnotated=" ).append( annotatedTokensM2);  // DT_hitsTokensM2+DT_missedTokensM2; counts from single words annotations
        report.append(" Hits=" ).append( DT_hitsTokensM2 );
        report.append(" Missed=" ).append( DT_missedTokensM2);
        if (DT_missedTokensM2 + DT_hitsTokensM2 != annotatedTokensM2)
            report.append(" (MISMATCH!)");
        report.append(" RECALL=" ).append( ratioFormattedPCT( DT_hitsTokensM2 , annotatedTokensM2 ));

        // MMU = M and MU : sw tokens
        double countMandMUtokenAnno = annotatedTokensM + annotatedTokensMU;
        double countMandMUtokenHits = DT_hitsTokensM + DT_hitsTokensMU;
        double countMandMUtokenMissed = DT_missedTokensM + DT_missedTokensMU;
        report.append("\nM+MU tokens:\tAnnotated=" ).append( countMandMUtokenAnno);
        report.append(" Hits=" ).append( countMandMUtokenHits );
        report.append(" Missed=" ).append( countMandMUtokenMissed);
        report.append(" RECALL=" ).append( ratioFormattedPCT( countMandMUtokenHits , countMandMUtokenAnno ));
        report.append( "\n\tPRECISION_MMU=" ).append( ratioFormattedPCT( countMandMUtokenHits , countMandMUtokenHits + DT_sysFA));
        report.append(" (i.e. nom (Mhits+MUhits=").append( countMandMUtokenHits).append(") / denom (Mhits+MUhits+FA=").append(countMandMUtokenHits + DT_sysFA).append(")");

        // M1 = M, MU and M2: sw tokens
        double countM1tokenHits = DT_hitsTokensM + DT_hitsTokensMU + DT_hitsTokensM2;
        double countM1tokenAnno = annotatedTokensM + annotatedTokensMU + annotatedTokensM2;
        double countM1MUtokenMissed = DT_missedTokensM + DT_missedTokensMU + DT_missedTokensM2;
        // RECALL=hits/annotated-errors
        report.append("\nAll M1 tokens:\tAnnotated=" ).append( countM1tokenAnno);
        report.append(" Hits=" ).append( countM1tokenHits);
        report.append(" Missed=" ).append( countM1MUtokenMissed);
        report.append( " RECALL=" ).append( ratioFormattedPCT(countM1tokenHits,countM1tokenAnno));

        // MWM: Multi-word Detection Hits
        report.append("\nMWM:\tAnnotated=" ).append( annotatedBlocksMWM);
        report.append(" Detection Token Hits=" ).append( DT_hitsTokensMWM  );

        // MWM2: Multi-word Detection Hits
        report.append("\nMWM2:\tAnnotated=" ).append( annotatedBlocksMWM2);
        report.append(" Detection Token Hits=" ).append( DT_hitsTokensMWM2);

        // False Alarms
        report.append("\nFalse Alarms:\tTotal Tokens=" ).append( DT_sysFA);

        // Hits count, independent, in addition to those referenced for calculating Recalls above
        double totalTokenHits = DT_hitsTokensM + DT_hitsTokensMU + DT_hitsTokensM2 +
                DT_hitsTokensMWM + DT_hitsTokensMWM2;
        report.append("\nHits:\tTotal Tokens=" ).append( totalTokenHits);

        // Total Precision
        report.append("\nOverall PRECISION =" ).append( ratioFormattedPCT( totalTokenHits ,DT_sysMarkedTokens));
        if (totalTokenHits + DT_sysFA != DT_sysMarkedTokens)
            report.append("\n!!!\tMISMATCH: total sys tokens =" ).append(DT_sysMarkedTokens).append( ", but hits+FA =")
                    .append(totalTokenHits + DT_sysFA);


        // CORRECTION
        report.append("\n\nCORRECTION");
        report.append("\nAnnotated misspellings Units: TOTAL=" ).append( TotalAnnotatedUnits);
        // This uses the independent check count rather than DT_sysMarkedTokens; the two differ
        // only when the mismatch check in reportProblems fires.
        report.append("\nSystem attempted: " ).append(countCheckSysTokensDT);
        report.append("\nM:\tAnnotated=" ).append( annotatedTokensM); // DT_hitsTokensM+DT_missedTokensM;
        report.append(" Wrong=" ).append( CR_wrongTokensM);
        if (CR_missingTokensM>0) report.append(" noCorrection=" ).append( CR_missingTokensM);
        report.append("\n\tHits=" ).append( CR_hitsTokensM);
        report.append(" Recall=" ).append( ratioFormattedPCT( CR_hitsTokensM , annotatedTokensM ));
        report.append(" PrecisionWFA=" ).append( ratioFormattedPCT( CR_hitsTokensM , DT_hitsTokensM + DT_sysFA ));
        // Arguments are precision numerator, precision denominator, recall numerator, recall
        // denominator. Example: 40 correction hits, 50 M detection hits and 10 false alarms give
        // precision 40/60 = 0.667 and recall 40/50 = 0.8 when 50 M tokens are annotated, so F1 =
        // 2*0.667*0.8/1.467 = 0.73. F1 is printed as a fraction, not a percentage.
        report.append(" F1score=" ).append( F1scoreFormatted( CR_hitsTokensM , DT_hitsTokensM + DT_sysFA, CR_hitsTokensM , annotatedTokensM ) );
        report.append("\n\tinTop" ).append( topsLimitA).append("  ("  ).append(CR_wrong1butInTopA).append(")");
        // Suggestions found within the top A are credited as hits here, on top of first-choice
        // hits.
        report.append(" Recall=" ).append( ratioFormattedPCT( CR_wrong1butInTopA + CR_hitsTokensM , annotatedTokensM ));
        report.append(" PrecisionWFA=" ).append( ratioFormattedPCT( CR_wrong1butInTopA + CR_hitsTokensM , DT_hitsTokensM + DT_sysFA ));
        report.append(" F1score=" ).append( F1scoreFormatted(CR_wrong1butInTopA + CR_hitsTokensM , DT_hitsTokensM + DT_sysFA, CR_wrong1butInTopA + CR_hitsTokensM , annotatedTokensM ) );
        report.append("\n\tinTop" ).append( topsLimitB).append("  ("  ).append(CR_wrong1butInTopB).append(")");
        report.append(" Recall=" ).append( ratioFormattedPCT( CR_wrong1butInTopB + CR_hitsTokensM , annotatedTokensM ));
        report.append(" PrecisionWFA=" ).append( ratioFormattedPCT( CR_wrong1butInTopB + CR_hitsTokensM , DT_hitsTokensM + DT_sysFA ));
        report.append(" F1score=" ).append( F1scoreFormatted(CR_wrong1butInTopB + CR_hitsTokensM , DT_hitsTokensM + DT_sysFA, CR_wrong1butInTopB + CR_hitsTokensM , annotatedTokensM ));

        double MMURecallDenom = annotatedTokensM + annotatedTokensMU;
        report.append("\nM+MU:\tAnnotated=" ).append( annotatedTokensM + annotatedTokensMU); // DT_hits+missed
        // MU detection hits are counted as wrong corrections because consolidate never records an
        // MU correction outcome, so every detected MU token lands here.
        report.append(" Wrong=" ).append( CR_wrongTokensM + DT_hitsTokensMU); // DT_hitsTokensMU is hit, but not corrected
        if (CR_missingTokensM>0) report.append(" noCorrection=" ).append( CR_missingTokensM);
        report.append("\n\tHits=" ).append( CR_hitsTokensM).append( " denomRecall=(aM+aMU)=" ).append(MMURecallDenom);
        report.append(" AccuracyRecall=" ).append( ratioFormattedPCT( CR_hitsTokensM , (annotatedTokensM + annotatedTokensMU)));
        double MMUPrecisionDenom = DT_hitsTokensM + DT_hitsTokensMU + DT_sysFA;
        report.append(" denomPre=(DThitsM+DThisMU+sysFA)=" ).append(MMUPrecisionDenom);
        report.append(" AccuracyPrecision=" ).append( ratioFormattedPCT( CR_hitsTokensM , (MMUPrecisionDenom)));
        report.append("\n\tinTop" ).append( topsLimitA).append("  ("  ).append( CR_wrong1butInTopA).append(")");
        report.append(" AccuracyRecall=" ).append( ratioFormattedPCT( CR_wrong1butInTopA + CR_hitsTokensM , MMURecallDenom ));
        report.append(" AccuracyPrecision=" ).append( ratioFormattedPCT( CR_wrong1butInTopA + CR_hitsTokensM , MMUPrecisionDenom ));
        report.append("\n\tinTop" ).append( topsLimitB).append("  ("  ).append( CR_wrong1butInTopB).append(")");
        report.append(" AccuracyRecall=" ).append( ratioFormattedPCT( CR_wrong1butInTopB + CR_hitsTokensM , MMURecallDenom ));
        report.append(" AccuracyPrecision=" ).append( ratioFormattedPCT( CR_wrong1butInTopB + CR_hitsTokensM , MMUPrecisionDenom ));

        report.append("\nMWM:\tCorrection Token Hits=" ).append( CR_hitsTokensMWM);
        // Correction hits in blocks are measured against detection hits in the same blocks.
        report.append(" Precision=" ).append( ratioFormattedPCT(CR_hitsTokensMWM,DT_hitsTokensMWM));
        report.append("\nMWM2:\tCorrection Token Hits=" ).append( CR_hitsTokensMWM2);

        double nonwPrecisionNom = CR_hitsTokensM + CR_hitsTokensMWM;
        // The denominator includes MU detection hits and false alarms, while the numerator has no
        // MU correction hits.
        double nonwPrecisionDenom = MMUPrecisionDenom + DT_hitsTokensMWM;
        report.append("\nNON WORDS Correction" );
        report.append("\n\tToken Hits=(hitsM+hitsMWM)=" ).append( nonwPrecisionNom);
        report.append( " denomPre=(DhitsM+DhitsMU+sysFA+DhitsMWM)=" ).append(nonwPrecisionDenom);
        report.append("\n\t AccuracyPrecision=" ).append( ratioFormattedPCT( nonwPrecisionNom , (nonwPrecisionDenom)));
        report.append("\n\tinTop" ).append( topsLimitA).append(" AccuracyPrecision=" ).append( ratioFormattedPCT( (nonwPrecisionNom + CR_wrong1butInTopA) , nonwPrecisionDenom ));
        report.append("\n\tinTop" ).append( topsLimitB).append(" AccuracyPrecision=" ).append( ratioFormattedPCT( (nonwPrecisionNom  + CR_wrong1butInTopB) , nonwPrecisionDenom ));

        double TotalCorrectionTokenHits = CR_hitsTokensM + CR_hitsTokensMWM + CR_hitsTokensMWM2;
        report.append("\nTOTAL Correction" );
        report.append("\nToken Hits=" ).append( TotalCorrectionTokenHits);
        // Correction precision over everything the system marked, using the check count as the
        // denominator.
        report.append(" AccuracyPrecision=" ).append( ratioFormattedPCT(TotalCorrectionTokenHits, countCheckSysTokensDT));
        report.append("\n\tinTop" ).append( topsLimitA).append(" AccuracyPrecision=" ).append( ratioFormattedPCT( TotalCorrectionTokenHits + CR_wrong1butInTopA , countCheckSysTokensDT ));
        report.append("\n\tinTop" ).append( topsLimitB).append(" AccuracyPrecision=" ).append( ratioFormattedPCT( TotalCorrectionTokenHits + CR_wrong1butInTopB , countCheckSysTokensDT ));

        if (Baggage.length() > 0)
            report.append("\n\nBAGGAGE").append( Baggage);

        report.append("\n\n---<END Evaluation Report>---");

        return report.toString();

    }


    /**
     * A zero or negative denominator yields 0.0 instead of NaN or Infinity, so empty categories
     * print as 0.00% rather than failing or printing a non-number.
     */
    private double ratio(double nominator, double denominator) {
        if (denominator > 0)
            return nominator / denominator;
        else return 0.0;
    }

    private double ratioPCT(double nominator, double denominator) {
        return 100 * ratio(nominator, denominator);
    }

    private String ratioFormatted(double nominator, double denominator) {
        return formatterDeci.format(ratio(nominator, denominator));
    }

    /**
     * Example: 45 hits out of 60 annotated gives 75.00%.
     */
    private String ratioFormattedPCT(double nominator, double denominator) {
        return formatterDeci.format(ratioPCT(nominator, denominator)) + "%";
    }

    // Return harmonic mean or F-measure for precision and recall.
    private double F1score(double precision, double recall) {
        // Returns 0.0 when both inputs are zero, which avoids the 0/0 case.
        if ( precision + recall > 0 )
            return 2 * precision * recall / (precision + recall); // Harmonic mean
        else
            return 0.0;
    }

    private double F1score(double precisionNominator, double precisionDenominator, double recallNominator, double recallDenominator) {
        return F1score(ratio(precisionNominator, precisionDenominator), ratio(recallNominator, recallDenominator));
    }

    private String F1scoreFormatted(double precision, double recall) {
        return formatterDeci.format(F1score(precision, recall));
    }

    private String F1scoreFormatted(double precisionNominator, double precisionDenominator, double recallNominator, double recallDenominator) {
        return formatterDeci.format(F1score(precisionNominator,  precisionDenominator, recallNominator, recallDenominator));
    }

    /**
     * This is mainly needed for counting all files of a collection in a sum.
     * Other entities referencing to files, such as EvUnits etc, will be missing
     * so merging this with any other evaluationCollector2 is not supported.
     * @param EVC an instance of evaluationCollector2 referencing its own data
     */
    protected void addDataFrom(evaluationCollector2 EVC) {
        // A null collector or the collector itself is ignored; merging with itself would double
        // every counter.
        if (EVC == null || this == EVC) {
            return;
        }

        // Only counters are summed; evUnits are not copied, so calling consolidate on the
        // aggregate adds nothing, and reportEvUnits on it lists only its own units.
        this.wordcount += EVC.wordcount;
        this.countNoHandler += EVC.countNoHandler;
        this.countAnnotationAnomalies += EVC.countAnnotationAnomalies;
        this.countNoCorrectionInAnnotation += EVC.countNoCorrectionInAnnotation;
        this.countStrangeEVU += EVC.countStrangeEVU;
        this.countCheckSysTokensDT += EVC.countCheckSysTokensDT;
        this.countCheckAnnotations += EVC.countCheckAnnotations;
        this.annotatedTokensM += EVC.annotatedTokensM;
        this.annotatedTokensMU += EVC.annotatedTokensMU;
        this.annotatedTokensM2 += EVC.annotatedTokensM2;
        this.annotatedBlocksMWM += EVC.annotatedBlocksMWM;
        this.annotatedBlocksMWM2 += EVC.annotatedBlocksMWM2;
        // Safe to sum because it is the sum of the annotated counters summed above, so the totals
        // stay consistent.
        this.TotalAnnotatedUnits += EVC.TotalAnnotatedUnits;
        this.DT_sysMarkedTokens += EVC.DT_sysMarkedTokens;
        this.DT_sysFA += EVC.DT_sysFA;
        this.DT_missedTokensM += EVC.DT_missedTokensM;
        this.DT_missedTokensM2 += EVC.DT_missedTokensM2;
        this.DT_missedTokensMU += EVC.DT_missedTokensMU;
        this.DT_hitsTokensM += EVC.DT_hitsTokensM;
        this.DT_hitsTokensM2 += EVC.DT_hitsTokensM2;
        this.DT_hitsTokensMU += EVC.DT_hitsTokensMU;
        this.DT_hitsTokensMWM += EVC.DT_hitsTokensMWM;
        this.DT_hitsTokensMWM2 += EVC.DT_hitsTokensMWM2;
        this.CR_hitsTokensM += EVC.CR_hitsTokensM;
        this.CR_wrongTokensM += EVC.CR_wrongTokensM;
        this.CR_wrong1butInTopA += EVC.CR_wrong1butInTopA;
        this.CR_wrong1butInTopB += EVC.CR_wrong1butInTopB;
        this.CR_missingTokensM += EVC.CR_missingTokensM;
        this.CR_hitsTokensMWM += EVC.CR_hitsTokensMWM;
        this.CR_hitsTokensMWM2 += EVC.CR_hitsTokensMWM2;
    }


    /**
     * Used by both the header and the unit rows, so changing it keeps them aligned.
     */
    protected String evFD = "\t"; // evaluation-output file's Field Separator

    /**
     * Each row starts with a line break followed by myIdentity, so the result begins with an empty
     * line and the first field fills the ID column of getUnitsHeader.
     */
    protected StringBuilder reportEvUnits() {
        StringBuilder revu = new StringBuilder();

        for( EvUnit evu : evUnits) {
            revu.append("\n").append(myIdentity);
            evu.report(revu,evFD);
        }
        return revu;
    }

    /**
     * The header has no trailing line break; the first row from reportEvUnits supplies it.
     */
    protected String getUnitsHeader() {
        StringBuilder sb = new StringBuilder("ID");
        sb.append(evFD).append("aTag").append(evFD).append("aSpan").append( evFD).append("aTxt") // annotation-specific
                .append(evFD).append("aCorr").append( evFD).append("aED");
        sb.append(evFD).append("Note");
        // system annotation-specific
        sb.append(evFD).append("sysSpan").append(evFD).append("sysTxt").append(evFD).append("BestCandi");
        // linking
        sb.append(evFD).append("foundAtK").append(evFD).append("DTstatus").append(evFD).append("CRstatus");
        // Multiword specific, mainly evaluated/normalized from the single word / Token items
        sb.append(evFD).append("MWDT_HitsTokens").append(evFD).append("MWCR_HitsTokens");
        // Multiword specific, not evaluated
        sb.append(evFD).append("MWbestCandiSeq");

        return sb.toString();
    }

}
