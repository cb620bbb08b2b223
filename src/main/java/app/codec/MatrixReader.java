package app.codec;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Pools;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.jobcentre.JobCentreFragmentAdapter;

import bits.BitGrid;

import matrix.ModeTable;
import matrix.Version;

import reader.FormatException;

/**
 * Reads with the given mode table and url source; built over a pool, it hands out and takes back
 * the pool's objects (acquire, release); built over a Data Matrix symbol, it is ZXing's
 * BitMatrixParser (version, mappingMatrix = the data regions without alignment patterns,
 * readMatrix = the modules read so far); built over a pager adapter's fragment, it waits for the
 * fragment's view and moves it into the page's container.
 */
public class MatrixReader extends FragmentManager.FragmentLifecycleCallbacks {
    public final Pools.Pool pool;
    public final Object version;
    public final Object mappingMatrix;
    public final Object readMatrix;
    public Fragment fragment;
    public FrameLayout container;

    public MatrixReader(ModeTable modes, UrlSource url) {
        this.pool = null;
        this.version = null;
        this.mappingMatrix = null;
        this.readMatrix = null;
    }

    public MatrixReader(Pools.Pool pool) {
        this.pool = pool;
        this.version = null;
        this.mappingMatrix = null;
        this.readMatrix = null;
    }

    public MatrixReader(BitGrid bits) throws FormatException {
        this.pool = null;
        int dimension = bits.height;
        if (dimension < 8 || dimension > 144 || (dimension & 0x01) != 0) {
            throw FormatException.getInstance();
        }
        Version symbolVersion;
        try {
            symbolVersion = new Version(com.google.zxing.datamatrix.decoder.Version.getVersionForDimensions(bits.height, bits.width));
        } catch (com.google.zxing.FormatException e) {
            throw FormatException.getInstance();
        }
        this.version = symbolVersion;
        BitGrid mapping = extractDataRegion(bits, symbolVersion.version);
        this.mappingMatrix = mapping;
        this.readMatrix = new BitGrid(new com.google.zxing.common.BitMatrix(mapping.width, mapping.height));
    }

    // Drops the alignment patterns around each data region and joins the regions into one matrix.
    private static BitGrid extractDataRegion(BitGrid bits, com.google.zxing.datamatrix.decoder.Version version) {
        int regionRows = version.getDataRegionSizeRows();
        int regionColumns = version.getDataRegionSizeColumns();
        int regionsPerColumn = version.getSymbolSizeRows() / regionRows;
        int regionsPerRow = version.getSymbolSizeColumns() / regionColumns;
        com.google.zxing.common.BitMatrix result = new com.google.zxing.common.BitMatrix(regionsPerRow * regionColumns, regionsPerColumn * regionRows);
        for (int regionRow = 0; regionRow < regionsPerColumn; regionRow++) {
            for (int regionColumn = 0; regionColumn < regionsPerRow; regionColumn++) {
                for (int i = 0; i < regionRows; i++) {
                    int readRow = regionRow * (regionRows + 2) + 1 + i;
                    for (int j = 0; j < regionColumns; j++) {
                        if (bits.get(regionColumn * (regionColumns + 2) + 1 + j, readRow)) {
                            result.set(regionColumn * regionColumns + j, regionRow * regionRows + i);
                        }
                    }
                }
            }
        }
        return new BitGrid(result);
    }

    // Reads one module, wrapping positions off the matrix round as the Data Matrix placement does,
    // and marks it as read.
    public boolean readModule(int row, int column, int numRows, int numColumns) {
        if (row < 0) {
            row += numRows;
            column += 4 - ((numRows + 4) & 0x07);
        }
        if (column < 0) {
            column += numColumns;
            row += 4 - ((numColumns + 4) & 0x07);
        }
        if (row >= numRows) {
            row -= numRows;
        }
        ((BitGrid) readMatrix).matrix.set(column, row);
        return ((BitGrid) mappingMatrix).get(column, row);
    }

    // Reads the eight modules of the standard codeword shape whose last module is at row, column.
    public int readCodeword(int row, int column, int numRows, int numColumns) {
        int currentByte = 0;
        int[][] offsets = {{-2, -2}, {-2, -1}, {-1, -2}, {-1, -1}, {-1, 0}, {0, -2}, {0, -1}, {0, 0}};
        for (int[] offset : offsets) {
            currentByte <<= 1;
            if (readModule(row + offset[0], column + offset[1], numRows, numColumns)) {
                currentByte |= 1;
            }
        }
        return currentByte;
    }

    public Object acquire() {
        return pool.acquire();
    }

    public boolean release(Object instance) {
        return pool.release(instance);
    }

    public MatrixReader(JobCentreFragmentAdapter adapter, Fragment fragment, FrameLayout container, int type, boolean recursive) {
        this((Pools.Pool) null);
        this.fragment = fragment;
        this.container = container;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        if (f == fragment) {
            fm.unregisterFragmentLifecycleCallbacks(this);
            JobCentreFragmentAdapter.attachToLayout(v, container);
        }
    }
}
