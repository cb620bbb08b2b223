package block;

/**
 * A group of error-correction blocks of a Data Matrix version (ZXing's Version.ECB): how many
 * blocks it has and how many data codewords each holds.
 */
public class ECBlockGroup {
    public final int count;
    public final int dataCodewords;

    public ECBlockGroup(int count, int dataCodewords) {
        this.count = count;
        this.dataCodewords = dataCodewords;
    }
}
