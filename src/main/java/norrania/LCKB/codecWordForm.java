/*
 * Serializes a wordForm and its lexRecords to a byte array for the trie store, and reads them
 * back. encode first writes the word and each record into a plain byte buffer. It then tries
 * compress and keeps whichever form is strictly shorter, prefixed by an 8-byte header: the
 * compressed length (0 for raw) and the raw length. decode reads that header, inflates with GZIP
 * when the first int is non-zero, and parses the fields in the same order encode wrote them. The
 * inherited counters record null encodes and how often compression helped, and report prints them.
 */
package norrania.LCKB;

import Twingo.TSTDB.abstract_codecData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import norrania.Grammar.enum_MPOS;

/** 
 * Codec for:
 * <ul>
 *  <li> encode: wordForm --> byte[]
 *  <li> decode: ByteBuffer --> wordForm
 * </ul>
 */
public class codecWordForm extends abstract_codecData {

    /**
     * Record format:
     * <ul>
     * <li> int : size of the compressed data, or 0 if the data is stored uncompressed
     * <li> int : actual size of the data, uncompressed; for quick buffer-alloc on decoding
     * <li> byte[] : the data, zipped or raw
     * </ul>
     */
    public byte[] encode(wordForm wf) {


        // A null wordForm produces no record but still counts as a null encode, which report
        // shows.
        if (wf == null) {
            countEncodeNull++;
            return null;
        }

        byte[] compressed = null;

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dtos = new DataOutputStream(baos);

            // The word is written as a short length followed by one byte per char (its low 8
            // bits), the form decode reads back as ISO-8859-1.
            dtos.writeShort(wf.getWord().length());     //string sizes written as short
            if (wf.getWord().length() > Short.MAX_VALUE) {
                System.out.println("!!! Length > ShortMax: " + wf.getWord());

            }
            dtos.writeBytes(wf.getWord());
            // A null record array is stored as count 0, and decode then leaves lexRecords null.
            int cntLxr = (wf.getLexRecords() == null) ? 0 : wf.getLexRecords().length;
            dtos.writeShort(cntLxr);
            if (cntLxr > Short.MAX_VALUE) {
                System.out.println("!!! cntLxr > ShortMax: " + wf.getWord());
            }
            if (cntLxr > 0) {
                for (lexRecord lxr : wf.getLexRecords()) {
                    // Each record is laid out as MPOS byte, int ssid, float weight, short lemma
                    // length, then the lemma bytes; a null lemma writes length 0 and no bytes.
                    dtos.writeByte(lxr.getMPOS().getByteNotation());
                    dtos.writeInt(lxr.getSSID());
                    dtos.writeFloat(lxr.getValueSW());
                    int lenLemma = (lxr.getLemma() == null) ? 0 : lxr.getLemma().length();
                    dtos.writeShort(lenLemma);
                    if (lenLemma > Byte.MAX_VALUE) {
                        System.out.println("!!! LenLemma > ByteMax: " + wf.getWord() + " " + lxr.getLemma());
                    }
                    if (lenLemma > 0) {
                        dtos.writeBytes(lxr.getLemma());
                    }
                }
            }
            dtos.close();
            // toByteArray copies the buffer, so it can be reset and reused for the final record
            // below.
            byte[] databytes = baos.toByteArray();

            baos.reset();
            DataOutputStream dtos2 = new DataOutputStream(baos);

            byte[] cmprsddatabytes = compress(databytes);   // zip (lossless)

            // Compression is kept only when strictly smaller: a 40-byte body that compresses to 55
            // bytes is stored as header (0, 40) followed by the 40 raw bytes.
            if (databytes.length > cmprsddatabytes.length) {
                casesCmprsdLessThanOrig++;
                dtos2.writeInt(cmprsddatabytes.length);
                dtos2.writeInt(databytes.length);
                dtos2.write(cmprsddatabytes);
            } else {
                casesCmprsdMoreThanOrig++;
                dtos2.writeInt(0);
                dtos2.writeInt(databytes.length);
                dtos2.write(databytes);
            }
            dtos2.close();
            compressed = baos.toByteArray();

        } catch (Throwable th) {
            // Any failure while writing counts as a null encode and yields null instead of a
            // partial record.
            th.printStackTrace();
            countEncodeNull++;
            return null;
        }

        return compressed;
    }

    /**
     * wrapping encode version - for downcast
     */
    public byte[] encode(Object wf) {
        // Anything that is not a wordForm, null included, is counted and returns null.
        if (wf instanceof wordForm) {
            return encode((wordForm) wf);
        }
        countEncodeNull++;
        return null;
    }

    /**
     * <b>Decode</b>
     * @param  bb encoded record
     * @return  the decoded wordForm, or null
     */
    @Override
    public synchronized wordForm decode(ByteBuffer bb) {

        try {
            if (bb == null) {
                return null;
            }
            // The two header ints come first; the raw length sizes the output buffer in both
            // branches.
            int cmprsdlen = bb.getInt();
            int ucmprsdlen = bb.getInt();
            byte[] databytes = new byte[ucmprsdlen];
            if (cmprsdlen == 0) { // uncompressed expansion, raw
                bb.get(databytes);
            } else {
                byte[] compressedbytes = new byte[cmprsdlen];
                bb.get(compressedbytes);
                // A non-zero compressed length means the body is GZIP data, so compress must
                // produce that format.
                GZIPInputStream zipis = new GZIPInputStream(new ByteArrayInputStream(compressedbytes));
                // a single read may return fewer bytes than requested
                int readTotal = 0;
                while (readTotal < ucmprsdlen) {
                    int n = zipis.read(databytes, readTotal, ucmprsdlen - readTotal);
                    // End of stream ends the loop early; any unfilled tail of databytes stays
                    // zero.
                    if (n < 0) {
                        break;
                    }
                    readTotal += n;
                }
                zipis.close();
                compressedbytes = null;
            }
            DataInputStream dtis = new DataInputStream(new ByteArrayInputStream(databytes));

            short wordlen;
            wordlen = dtis.readShort();
            wordForm wf = null;
            // An empty word is stored with length 0 yet decodes to null rather than to a wordForm.
            if (wordlen <= 0) {
                return null;
            }

            byte[] wordbytes = new byte[wordlen];
            dtis.readFully(wordbytes, 0, wordlen);
            wf = new wordForm(new String(wordbytes, StandardCharsets.ISO_8859_1));

            short cntLxr = dtis.readShort();
            if (cntLxr > 0) {
                ArrayList<lexRecord> lxrs = new ArrayList(cntLxr);
                for (short k = 1; k <= cntLxr; k++) {
                    lexRecord lxr = new lexRecord();
                    lxr.mpos = enum_MPOS.convertFromByteNotation(dtis.readByte());

                    lxr.ssid = dtis.readInt();
                    lxr.valueSW = dtis.readFloat();
                    short lenLemma = dtis.readShort();
                    if (lenLemma > 0) {
                        byte[] lemmbytes = new byte[lenLemma];
                        dtis.readFully(lemmbytes, 0, lenLemma);
                        lxr.lemma = new String(lemmbytes, StandardCharsets.ISO_8859_1);
                    }
                    // The term is not stored per record, so each record takes the decoded word.
                    lxr.term = wf.getWord();
                    lxrs.add(lxr);
                }
                wf.lexRecords = lxrs.toArray(new lexRecord[cntLxr]);
            }

            return wf;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }

    public String report() {
        StringBuilder sb = new StringBuilder("\n----<");
        sb.append(this.getClass().toString()).append(" Report>----");
        sb.append("\ncountEncodeNull=").append(countEncodeNull);
        float total = casesCmprsdLessThanOrig + casesCmprsdMoreThanOrig;
        // With no encodes yet, both counters are 0; using 1 keeps the ratios at 0 instead of NaN.
        // With counts 3 and 1 the ratios are 0.75 and 0.25.
        if (total == 0.0f) {
            total = 1.0f;
        }
        sb.append("\nTotal=").append(total);
        sb.append("\n  casesCmprsdLessThanOrig=").append(casesCmprsdLessThanOrig).append("\t").append(casesCmprsdLessThanOrig / total);
        sb.append("\n! casesCmprsdMoreThanOrig=").append(casesCmprsdMoreThanOrig).append("\t").append(casesCmprsdMoreThanOrig / total);
        sb.append("\n--------");
        return sb.toString();
    }
}
