/*
 * Turns a senseType into a byte record and back. encode writes the sense ID, a part-of-speech
 * byte, the comma-joined words and two groups of feature records. It then gzips that body and
 * keeps the gzipped form only when it is strictly shorter. Each record begins with two ints, the
 * compressed length (0 when stored raw) and the raw length; decode reads them to choose between
 * copying and inflating. Both directions return null on failure, and counters kept on the instance
 * feed report().
 */
package norrania.LCKB;

import Twingo.TSTDB.interface_codecData;
import Twingo.io.GZIPOutputStream_MF;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import norrania.Grammar.enum_MPOS;

/**
 * Encodes and decodes senseType records, compressed with GZIP when smaller.
 *
 */
public class codecSenseType implements interface_codecData {

    /**
     * Used both to join the words in encode and to split them in decode, so the two must stay the
     * same character.
     */
    private final String wordsDelimiter = ",";

    /**
     * Each successful encode adds one to exactly one of these two counters, depending on whether
     * gzip saved space.
     */
    private int casesCmprsdLessThanOrig = 0;
    private int casesCmprsdMoreThanOrig = 0;

    /**
     * Counts decoded records whose inflated byte count differed from the stored raw length. The
     * record is still parsed.
     */
    private int zipisWronglen = 0;

    /**
     *
     * @param st is a senseType instance - else null will be returned
     * @return the records
     */
    public byte[] encode(Object st) {
        // Lets the store hand in any object; anything that is not a senseType, null included,
        // encodes to null.
        if (st instanceof senseType) {
            return encode((senseType) st);
        } else {
            return null;
        }
    }

    public byte[] encode(senseType st) {
        if (st == null) {
            return null;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dtos = new DataOutputStream(baos);

            dtos.writeInt(st.senseTypeID);
            // A single byte. decode turns it back into an enum_MPOS with convertFromByteNotation.
            dtos.writeByte(st.getMPOS().getByteNotation());

            //attending the words
            StringBuilder sbb = new StringBuilder(st.getWords().length * 10);
            for (String word : st.getWords()) {
                sbb.append(wordsDelimiter).append(word);
            }

            // Every word is prefixed with the delimiter, so the leading one is dropped. For
            // example, ["run","sprint"] builds ",run,sprint" and keeps "run,sprint".
            String thewords = sbb.toString().replaceFirst(wordsDelimiter, "").trim();

            // The char count is written as the byte count. This matches because writeBytes emits
            // one byte per char, and decode reads those bytes back as ISO-8859-1.
            dtos.writeInt(thewords.length());

            // An empty word list writes only the zero length, and decode then leaves st.words
            // unassigned.
            if (thewords.length() > 0) {
                dtos.writeBytes(thewords);
            }

            ArrayList<featureRecord> frs = new ArrayList<featureRecord>();
            ArrayList<featureRecord2> fr2s = new ArrayList<featureRecord2>();

            // Null features are skipped. featureRecord2 entries are split off because they carry
            // an extra distance byte.
            for (featureRecord fr : st.getFeatures()) {
                if (fr == null) {
                    continue;
                }

                if (fr instanceof featureRecord2) {
                    fr2s.add((featureRecord2) fr);
                } else {
                    frs.add(fr);
                }

            }

            // Plain records take 5 bytes each, an int ID and a relation byte, after their count.
            dtos.writeInt(frs.size());
            if (frs.size() > 0) {
                for (featureRecord fr : frs) {
                    dtos.writeInt(fr.featureID);
                    dtos.writeByte(fr.relationID);
                }
            }

            // Extended records take 6 bytes each, adding getRelDistInt() as one byte. They are
            // written after all plain records, so decode rebuilds them in that order.
            dtos.writeInt(fr2s.size());
            if (fr2s.size() > 0) {
                for (Iterator<featureRecord2> fr2Iterator = fr2s.iterator(); fr2Iterator.hasNext();) {
                    featureRecord fr = fr2Iterator.next();
                    dtos.writeInt(fr.featureID);
                    dtos.writeByte(fr.relationID);
                    dtos.writeByte(((featureRecord2) fr).getRelDistInt());
                }
            }

            //
            //---actual compression in ZIP format
            //
            dtos.close();
            byte[] databytes = baos.toByteArray();

            // The body is already copied out, so the same buffer is cleared and reused for the
            // outer record. Closing a ByteArrayOutputStream has no effect, which keeps it usable.
            baos.reset();
            dtos = new DataOutputStream(baos);

            byte[] cmprsddatabytes = compress(databytes);

            // Example: a 40-byte body that gzips to 55 bytes takes the raw branch, writing 0, 40
            // and then the 40 body bytes.
            if (databytes.length > cmprsddatabytes.length) {
                casesCmprsdLessThanOrig++;
                dtos.writeInt(cmprsddatabytes.length);
                dtos.writeInt(databytes.length);
                dtos.write(cmprsddatabytes);
            } else {
                casesCmprsdMoreThanOrig++;
                // no compressed
                dtos.writeInt(0);
                dtos.writeInt(databytes.length);
                dtos.write(databytes);
            }

            dtos.close();

            return baos.toByteArray();

        } catch (java.lang.Throwable th) {
            // Any failure is printed and falls through to return null; the counters are left as
            // they were.
            System.out.println(th.toString());
        }

        return null;
    }

    private byte[] compress(byte[] databytes) throws Exception {
        ByteArrayOutputStream Cbaos = new ByteArrayOutputStream();
        GZIPOutputStream cos = new GZIPOutputStream_MF(Cbaos);

        cos.write(databytes, 0, databytes.length);

        // Closed before toByteArray so that the finished gzip data, trailer included, is in Cbaos.
        cos.close();

        byte[] cmprsddatabytes = Cbaos.toByteArray();

        return cmprsddatabytes;
    }

    /**
     * compression orientated
     *
     * @param bb contains records stored
     * @return the constructed senseType object (or null)
     */
    @Override
    public senseType decode(ByteBuffer bb) {
        try {
            if (bb == null) {
                return null;
            }

            // These two ints are the header written by encode; 0 in the first means the body
            // follows uncompressed.
            int cmprsdlen = bb.getInt();
            int ucmprsdlen = bb.getInt();
            byte[] databytes = new byte[ucmprsdlen];

            if (cmprsdlen == 0) {
                bb.get(databytes); // not compressed
            } else {
                byte[] compressedbytes = new byte[cmprsdlen];
                bb.get(compressedbytes);

                GZIPInputStream zipis = new GZIPInputStream(new ByteArrayInputStream(compressedbytes));
                int readtotal = 0;
                int n;
                // read may return fewer bytes than asked, so it loops until ucmprsdlen bytes
                // arrive or the stream ends.
                while (readtotal < ucmprsdlen && (n = zipis.read(databytes, readtotal, ucmprsdlen - readtotal)) > 0) {
                    readtotal += n;
                }
                if (readtotal != ucmprsdlen) {
                    zipisWronglen++;
                }
                zipis.close();
                compressedbytes = null;
            }

            DataInputStream dtis = new DataInputStream(new ByteArrayInputStream(databytes));

            int ssid = dtis.readInt();

            byte mpos = dtis.readByte();

            // The fields are read in the exact order encode wrote them: ID, part-of-speech byte,
            // word length and bytes, then the two feature groups.
            senseType st = new senseType(ssid, enum_MPOS.convertFromByteNotation(mpos));

            int wordslen = dtis.readInt();
            if (wordslen > 0) {
                byte[] wordsbytes = new byte[wordslen];
                dtis.readFully(wordsbytes, 0, wordslen);
                st.words = new String(wordsbytes, StandardCharsets.ISO_8859_1).split(wordsDelimiter);
            }

            int frscount = dtis.readInt();
            ArrayList<featureRecord> frs = new ArrayList<featureRecord>();
            // Counts run from 1 to the stored count, so a count of 0 reads nothing.
            for (int i = 1; i <= frscount; i++) {
                frs.add(new featureRecord(dtis.readInt(), dtis.readByte()));
            }

            int fr2scount = dtis.readInt();
            for (int i = 1; i <= fr2scount; i++) {
                // Appended after the plain records in the same list, so the container holds the
                // plain records first and the extended ones after.
                frs.add(new featureRecord2(dtis.readInt(), dtis.readByte(), dtis.readByte()));
            }

            // The array is sized to the exact total of both counts read.
            st.myFeaturesContainer = new featuresContainer(frs.toArray(new featureRecord[frscount + fr2scount]));

            dtis.close();

            return st;
        } catch (Throwable th) {
            // Decode failures, such as a buffer too short for the stated lengths, print a stack
            // trace and give null.
            th.printStackTrace();
        }

        return null;
    }

    public String report() {
        StringBuilder sb = new StringBuilder("\n----<");
        sb.append(this.getClass().toString()).append(" Report>----\n");
        // Float, so the ratios below are fractions. A zero total is replaced by 1 so the ratios
        // print 0.0 instead of NaN. Example: 3 smaller and 1 larger give a total of 4.0 and ratios
        // 0.75 and 0.25.
        float total = casesCmprsdLessThanOrig + casesCmprsdMoreThanOrig;
        //wanna avoid divide by zero
        if (total == 0f) {
            total = 1f;
        }
        sb.append("Total=").append(total);
        sb.append("\n  casesCmprsdLessThanOrig=").append(casesCmprsdLessThanOrig).append("\t").append(casesCmprsdLessThanOrig / total);
        sb.append("\n! casesCmprsdMoreThanOrig=").append(casesCmprsdMoreThanOrig).append("\t").append(casesCmprsdMoreThanOrig / total);
        sb.append("\nzipisWronglen cnt=").append(zipisWronglen);
        sb.append("\n--------");
        return sb.toString();
    }

}
