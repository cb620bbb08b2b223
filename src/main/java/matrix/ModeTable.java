package matrix;

/**
 * The mode table a MatrixReader is built with.
 */
public class ModeTable {
}
