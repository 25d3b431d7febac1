package app.restrictions;

import android.util.Base64;

import java.util.List;

/**
 * Holds three string parts, a list of byte-array chunks and a revision; the
 * parts are also joined into a single encoded string.
 */
public final class TaggedPayload {
    public final String encoded;
    public final String headerPart;
    public final String namePart;
    public final String footerPart;
    public final List<List<byte[]>> chunks;
    public final int revision;

    public TaggedPayload(String headerPart, String namePart, String footerPart, List<List<byte[]>> chunks) {
        this.headerPart = Preconditions.checkNotNull(headerPart);
        this.namePart = Preconditions.checkNotNull(namePart);
        this.footerPart = Preconditions.checkNotNull(footerPart);
        this.chunks = Preconditions.checkNotNull(chunks);
        this.revision = 0;
        this.encoded = encode(headerPart, namePart, footerPart);
    }

    private String encode(String headerPart, String namePart, String footerPart) {

        StringBuilder sb = new StringBuilder(headerPart);
        short key = (short) (KeySourceA.nextInt() ^ 0xffffe9ea);
        int[] codePoints = new int["".length()];
        CodePointReader reader = new CodePointReader("");
        int count = 0;
        while (reader.hasNext()) {
            int codePoint = reader.next();
            CharTransform transform = CharTransform.forCodePoint(codePoint);
            codePoints[count] = transform.fromOffset(key + key + count + transform.toOffset(codePoint));
            count++;
        }
        String separator = new String(codePoints, 0, count);
        sb.append(separator);
        sb.append(namePart);
        sb.append(separator);
        sb.append(footerPart);
        return sb.toString();

    }

    public String getNamePart() {
        return namePart;
    }

    public String getHeaderPart() {
        return headerPart;
    }

    /**
     * The parts joined into one string.
     */
    public String getEncoded() {
        return encoded;
    }

    public int getRevision() {
        return revision;
    }

    public List<List<byte[]>> getChunks() {
        return chunks;
    }


    @Override
    public String toString() {
        StringBuilder formData = new StringBuilder();
        StringBuilder formPartBuilder = new StringBuilder()
                .append(CharMasker.unmask("", (short) (SeededRandom.refreshSeed() ^ 0x6d69)))
                .append(headerPart)
                .append(CharScrambler.decode("", (short) (ConstantSourceQ.get() ^ 0xffffd0ba), (short) (ConstantSourceQ.get() ^ 0xffffc519)))
                .append(namePart);
        short footerKey = (short) (ConstantSourceQ.get() ^ 0xffff8886);
        int[] footerPoints = new int["".length()];
        CodePointReader footerReader = new CodePointReader("");
        int footerCount = 0;
        while (footerReader.hasNext()) {
            int codePoint = footerReader.next();
            CharTransform transform = CharTransform.forCodePoint(codePoint);
            int offset = transform.toOffset(codePoint);
            short[] keys = KeyTable.keys;
            footerPoints[footerCount] = transform.fromOffset((keys[footerCount % keys.length] ^ footerKey + footerKey + footerCount) + offset);
            footerCount++;
        }
        formData.append(formPartBuilder.append(new String(footerPoints, 0, footerCount))
                .append(footerPart)
                .append(StringCodec.decode("", (short) (ConstantSourceW.get() ^ 0xffff96e1), (short) (ConstantSourceW.get() ^ 0xffffd549)))
                .toString());

        for (int r = 0; r < chunks.size(); r ++) {
            short chunkKey = (short) (ConstantSourceK.get() ^ 0x268f);
            int[] chunkPoints = new int["".length()];
            CodePointReader chunkReader = new CodePointReader("");
            int chunkCount = 0;
            while (chunkReader.hasNext()) {
                int codePoint = chunkReader.next();
                CharTransform transform = CharTransform.forCodePoint(codePoint);
                chunkPoints[chunkCount] = transform.fromOffset(chunkKey + chunkCount + transform.toOffset(codePoint));
                chunkCount++;
            }
            formData.append(new String(chunkPoints, 0, chunkCount));
            
            List<byte[]> partElements = chunks.get(r);
            for (int i = 0; i < partElements.size(); i++) {
                short elementKey = (short) (ConstantSourceQ.get() ^ 0xffffb2cd);
                int[] elementPoints = new int["".length()];
                CodePointReader elementReader = new CodePointReader("");
                int elementCount = 0;
                while (elementReader.hasNext()) {
                    int codePoint = elementReader.next();
                    CharTransform transform = CharTransform.forCodePoint(codePoint);
                    int offset = transform.toOffset(codePoint);
                    short[] keys = KeyTable.keys;
                    elementPoints[elementCount] = transform.fromOffset(offset - (keys[elementCount % keys.length] ^ elementKey + elementCount));
                    elementCount++;
                }
                formData.append(new String(elementPoints, 0, elementCount));
                byte[] partElement = partElements.get(i);
                formData.append(Base64.encodeToString(partElement, Base64.DEFAULT));
                short suffixKey = (short) (ConstantSourceK.get() ^ 0x2a92);
                int[] suffixPoints = new int["".length()];
                CodePointReader suffixReader = new CodePointReader("");
                int suffixCount = 0;
                while (suffixReader.hasNext()) {
                    int codePoint = suffixReader.next();
                    CharTransform transform = CharTransform.forCodePoint(codePoint);
                    suffixPoints[suffixCount] = transform.fromOffset(transform.toOffset(codePoint) - (suffixKey ^ suffixCount));
                    suffixCount++;
                }
                formData.append(new String(suffixPoints, 0, suffixCount));
            }
            formData.append(LiteralDecoder.decodeLiteral("", (short) (XorShift.seed() ^ 0xffff96de)));
        }
        
        return formData.append(CharScrambler.unscramble("", (short) (ConstantSourceW.get() ^ 0xffff8a70), (short) (ConstantSourceW.get() ^ 0xffffd750)))
                .append(StringCodec.restore("", (short) (ConstantSourceW.get() ^ 0xffffdf60), (short) (ConstantSourceW.get() ^ 0xfffff670)) + revision)
                .toString();
    }


    public String getFooterPart() {
        return footerPart;
    }
}
