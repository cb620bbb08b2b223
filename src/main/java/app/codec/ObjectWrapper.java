/*
 * Wraps one target object and implements several unrelated interfaces over it, and each method
 * casts target to the one type it needs, so an instance only serves the methods that match the
 * constructor that built it. The int constructor with 1 supplies the error corrector that decode
 * needs, and any other int supplies the map that processJsonArray fills and getIndexedList
 * returns. A ByteBuffer backs the readByte, readShort, skip and read calls, a Handler backs
 * deliverResponse, and a String backs logInfo. decode reads codewords off a Data Matrix module
 * grid, splits them into error-correction blocks, corrects each block and then turns the data
 * bytes into text mode by mode.
 */
package app.codec;

import android.content.res.Resources;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.MenuAccess;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.Response;

import com.google.android.material.behavior.SwipeDismissAccess;
import com.google.android.material.behavior.SwipeDismissBehavior;

import loader.ResourceKeys;
import loader.ResourceLoader;
import loader.ResourceLoaderImpl;
import loader.ResourceRequest;
import loader.ResourceSource;

import java.io.UnsupportedEncodingException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import widget.ParserConfig;

import accessibility.Callback;
import block.ECBlockGroup;
import bits.BitGrid;
import common.BitReader;
import common.DecodeResult;
import delivery.DeliveryTask;
import errors.ErrorInfo;
import executor.CallbackExecutor;
import image.ImageResult;
import imageheader.Parser;
import imageheader.ReadException;
import matrix.DecodeTables;
import matrix.Version;
import menu.MenuBuilder;
import menu.MenuPresenterCallback;
import modes.Mode;
import errors.UnsupportedException;
import provider.Listener;
import reader.ChecksumException;
import reader.FormatException;
import records.DetailRecord;
import records.EmployeeRecord;
import reedsolomon.GaloisField;
import reedsolomon.ReedSolomonException;
import toolbox.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ObjectWrapper implements DataProcessor, Callback, Listener, ResourceSource, Parser, MenuPresenterCallback {
    /**
     * Holds whatever object the constructor was given. A method called on the wrong kind of target
     * fails with ClassCastException at its first cast.
     */
    public final Object target;
    
    /**
     * Builds "tag : message", with message filled in from param using Locale.US. For example, tag
     * "T", message "x=%d" and param 5 give "T : x=5".
     */
    public static String formatMessage(String tag, String message, Object... param)
    {
        // With no params the message is used as given, so a literal '%' in it is never treated as
        // a format specifier.
        if (param.length > 0) {
            try
            {
                message = String.format(java.util.Locale.US, message, param);
            }
            catch (java.util.IllegalFormatException e)
            {
                // On a bad pattern the failure is logged and the raw arguments are appended
                // instead. For example, "x=%d" with the argument "a" becomes "x=%d [a]".
                android.util.Log.e("PlayCore", "Unable to format ".concat(message), e);
                message = message + " ["
                              + android.text.TextUtils.join(", ", param) + "]";
            }
        }
        // The message carries no formatting of its own, so any prefix comes from the caller's tag,
        // such as the UID/PID string built by the String constructor.
        return tag + " : " + message;
    }
    
    /**
     * Needs a ParserConfig target and copies its four data fields, its two source fields and its
     * reader into a new ImageResult in that order.
     */
    @Override
    public Object buildResult()
    {
        ParserConfig config = (ParserConfig)target;
        return new ImageResult(config.firstData, config.secondData, config.thirdData, config.fourthData, config.firstSource, config.secondSource, config.reader);
    }
    
    /**
     * Needs the LinkedHashMap target and fills it from a two-element array: first the employee
     * objects, then the detail rows attached to them.
     */
    @Override
    public void processJsonArray(JSONArray array) throws JSONException {
        // An input of any other length is ignored without error, and the map is left untouched.
        if(array.length() != 2) return;
        JSONArray employeesArr = array.getJSONArray(0);
        JSONArray quotaArr = array.getJSONArray(1);
        // Each object becomes an EmployeeRecord stored under its key. The map keeps insertion
        // order, and a repeated key replaces the earlier record. Any missing field makes getString
        // throw JSONException, which can leave the map partly filled.
        for (int i = 0; i < employeesArr.length(); i++) {
            JSONObject obj = employeesArr.getJSONObject(i);
            EmployeeRecord employee = new EmployeeRecord();
            employee.details = new ArrayList<>();
            employee.key = obj.getString("");
            employee.cDisplayName = obj.getString("EMP_C_DISPLAY_NAME");
            employee.eDisplayName = obj.getString("EMP_E_DISPLAY_NAME");
            employee.quotaFull = obj.getString("IND_QUOTA_FULL");
            employee.reference = obj.getString("");
            employee.dateRemark = obj.getString("EMP_DATE_REMARK");
            employee.timeRemark = obj.getString("EMP_TIME_REMARK");
            employee.languageRemark = obj.getString("LANG_REMARK");
            employee.weatherRemark = obj.getString("WEATHER_REMARK");
            employee.remark = obj.getString("EMP_REMARK");
            employee.address1 = obj.getString("ADDR_1");
            employee.address2 = obj.getString("ADDR_2");
            employee.address3 = obj.getString("ADDR_3");
            employee.officeAddress = obj.getString("OFFICE_ADDR");
            employee.extra = obj.getString("");
            employee.invRemark1 = obj.getString("INV_REMARK_1");
            employee.invRemark2 = obj.getString("INV_REMARK_2");
            employee.image = obj.getString("IMAGE");
            employee.cancelled = "".equalsIgnoreCase(obj.getString("IND_CANCEL"));
            employee.recStatus =  obj.getString("REC_STATUS");
            employee.details = new ArrayList<>();
            ((LinkedHashMap <String,EmployeeRecord>)target).put(employee.key, employee);
        }
        // Runs only after every employee is in the map, because each detail row is looked up by
        // its employee key.
        for(int i = 0; i < quotaArr.length(); i++) {
            JSONObject obj = quotaArr.getJSONObject(i);
            DetailRecord quota = new DetailRecord();
            quota.employeeKey = obj.getString("");
            quota.primaryCode = obj.getString("");
            quota.secondaryCode = obj.getString("");
            quota.titleDesc = obj.getString("TITLE_DESC");
            quota.orderDetail = obj.getString("ORD_DETAIL");
            quota.extra = obj.getString("");
            quota.quotaFull = obj.getString("IND_QUOTA_FULL");
            quota.note = obj.getString("");
            quota.secondNote = obj.getString("");
            quota.display1 = obj.getString("DISPLAY_1");
            quota.recStatus = obj.getString("REC_STATUS");
            quota.rowIndex = obj.getString("ROWIDX");
            // A detail whose employee key matches no entry makes get return null, and the add then
            // throws NullPointerException. Each detail therefore has to name an employee from the
            // first array.
            LinkedHashMap <String,EmployeeRecord>employeeMap = (LinkedHashMap <String,EmployeeRecord>)target;
            employeeMap.get(quota.employeeKey).details.add(quota);
        }
    }
    
    /**
     * Needs the ErrorCorrectingProcessor target from the int constructor. It places codewords,
     * checks the count, splits them into blocks, corrects each block, re-interleaves the data
     * bytes and then decodes them. A wrong codeword count or a bad mode byte throws
     * FormatException, and a block that cannot be corrected throws ChecksumException.
     */
    public DecodeResult decode(BitGrid bits) throws ChecksumException, FormatException {
        // The reader supplies the version, the mapping grid, the grid of modules already read, and
        // the calls that read single modules and whole codewords.
        MatrixReader parser = new MatrixReader(bits);
        // Sized from the version, so every placement below must land inside this many slots.
        byte[] codewords = new byte[((Version)parser.version).totalCodewords];
        int symbolSizeRows;
        int symbolSizeColumns;
        // The placement walk starts at row 4 and column 0 and moves along diagonals two rows up
        // and two columns right at a time.
        int row = 4;
        int column = 0;
        int codewordsOffset = 0;
        boolean readingUpAndRight = false;
        boolean readingDownAndLeft = false;
        boolean readingWrappingCorners = false;
        boolean reading1x2Block = false;
        // Each pass either takes one corner codeword or does one full up-right and down-left
        // sweep. The four flags make sure each corner pattern is read at most once.
        do {
            // Re-read on every pass. Rows are taken from the grid's width and columns from its
            // height, and the bounds below follow these names.
            symbolSizeRows = ((BitGrid)parser.mappingMatrix).width;
            symbolSizeColumns = ((BitGrid)parser.mappingMatrix).height;
            // The four corner cases read their eight modules from fixed positions
            if ( (row == symbolSizeColumns && column == 0 && !readingWrappingCorners) ||  (row == symbolSizeColumns-2 && column == 0 && (symbolSizeRows & 0x03) != 0 && !readingDownAndLeft)) {
                // First corner pattern, met when the walk reaches row == columns at column 0. Its
                // eight modules come from fixed spots in the first and last rows and columns,
                // shifted most significant bit first into one byte.
                if (row == symbolSizeColumns && column == 0 && !readingWrappingCorners) {
                    int currentByte = parser.readModule(symbolSizeColumns - 1, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0;
                    currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 1, 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 1, 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(2, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(3, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    codewords[codewordsOffset] = (byte) currentByte;
                    // Each corner read moves the walk one diagonal step, just as a normal codeword
                    // does, so the next pass starts in the right place.
                    row -= 2;
                    column += 2;
                    codewordsOffset++;
                    readingWrappingCorners = true;
                } else if (row == symbolSizeColumns-2 && column == 0 && (symbolSizeRows & 0x03) != 0 && !readingDownAndLeft) {
                    int currentByte = parser.readModule(symbolSizeColumns - 3, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0;
                    currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 2, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 1, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 4, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 3, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                    codewords[codewordsOffset] = (byte) currentByte;
                    row -= 2;
                    column += 2;
                    codewordsOffset++;
                    readingDownAndLeft = true;
                }
            } else if (row == symbolSizeColumns+4 && column == 2 && (symbolSizeRows & 0x07) == 0 && !readingUpAndRight) {
                int currentByte = parser.readModule(symbolSizeColumns - 1, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0;
                currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 1, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 3, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 3, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                codewords[codewordsOffset] = (byte) currentByte;
                row -= 2;
                column += 2;
                codewordsOffset++;
                readingUpAndRight = true;
            } else if (row == symbolSizeColumns-2 && column == 0 && (symbolSizeRows & 0x07) == 4 && !reading1x2Block) {
                int currentByte = parser.readModule(symbolSizeColumns - 3, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0;
                currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 2, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(symbolSizeColumns - 1, 0, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 2, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(0, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(1, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(2, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                currentByte = (currentByte << 1) | (parser.readModule(3, symbolSizeRows - 1, symbolSizeColumns, symbolSizeRows) ? 1 : 0);
                codewords[codewordsOffset] = (byte) currentByte;
                row -= 2;
                column += 2;
                codewordsOffset++;
                reading1x2Block = true;
            } else {
                // Sweep up-right, then down-left, over the unread modules
                do {
                    // A position outside the grid or already marked in readMatrix is skipped, but
                    // the walk still advances. This keeps the corner modules from being read
                    // twice.
                    if (row < symbolSizeColumns && column >= 0 && !((BitGrid)parser.readMatrix).get(column, row)) {
                        codewords[codewordsOffset++] = (byte) parser.readCodeword(row, column, symbolSizeColumns, symbolSizeRows);
                    }
                    row -= 2;
                    column += 2;
                } while (row >= 0 && column < symbolSizeRows);

                // Moves one row down and three columns right, to start the down-left diagonal next
                // to the one just finished.
                row++;
                column += 3;
                do {
                    if (row >= 0 && column < symbolSizeRows && !((BitGrid)parser.readMatrix).get(column, row)) {
                        codewords[codewordsOffset++] = (byte) parser.readCodeword(row, column, symbolSizeColumns, symbolSizeRows);
                    }
                    row += 2;
                    column -= 2;
                } while (row < symbolSizeColumns && column >= 0);
                // Moves three rows down and one column right, ready for the next up-right sweep.
                row += 3;
                column++;
            }
        } while (row < symbolSizeColumns || column < symbolSizeRows);
        // A count that differs from the version's total means the grid was not read as this
        // version expects.
        if (codewordsOffset != ((Version)parser.version).totalCodewords) {
            throw FormatException.getInstance();
        }
        // The version's block description holds an array of ECBlockGroup in data and the number of
        // error-correction codewords per block in errorCode.
        JobResponseHandler ecBlocks = ((Version)parser.version).ecBlocks;
        int ecBlockArrayOffset = 0;
        int totalNumBlocks = 0;
        // Adds up the block counts of all groups to get the total number of blocks.
        for(int ecBlockGroupOffset = 0, groupCount = ((ECBlockGroup[])ecBlocks.data).length; ecBlockGroupOffset < groupCount; ecBlockGroupOffset++) {
            ECBlockGroup ecBlockGroup = ((ECBlockGroup[])ecBlocks.data)[ecBlockGroupOffset];
            totalNumBlocks += ecBlockGroup.count;
        }
        // Each block gets its data codeword count plus a byte array long enough for its data and
        // error-correction codewords.
        ValreDexProcessor[] resultBlocks = new ValreDexProcessor[totalNumBlocks];
        for(int ecBlockGroupOffset = 0, groupCount = ((ECBlockGroup[])ecBlocks.data).length; ecBlockGroupOffset < groupCount; ecBlockGroupOffset++) {
            ECBlockGroup ecBlockGroup = ((ECBlockGroup[])ecBlocks.data)[ecBlockGroupOffset];
            for (int i = 0; i < ecBlockGroup.count; i++) {
                int dataCodewords = ecBlockGroup.dataCodewords;
                int numBlockCodewords = ecBlocks.errorCode + dataCodewords;
                resultBlocks[ecBlockArrayOffset++] = new ValreDexProcessor(dataCodewords, new byte[numBlockCodewords]);
            }
        }
        // Block 0's array length minus the error-correction count, which is block 0's data
        // codeword count.
        int shorterBlocksTotalCodewords = ((byte[]) resultBlocks[0].store).length - ecBlocks.errorCode;

        // The last data index of that block. Only some blocks may hold a byte there, depending on
        // the version handled below.
        int longerBlocksStartAt = shorterBlocksTotalCodewords-1;
        int codewordOffset = 0;
        // Codewords are interleaved, so the first N−1 data positions are filled one byte per block
        // in turn. For example, with 2 blocks, codewords 0,1,2,3 go to block0[0], block1[0],
        // block0[1], block1[1].
        for(int i = 0; i < shorterBlocksTotalCodewords-1; i++) {
            for(int j = 0; j < totalNumBlocks; j++) {
                byte[] block = (byte[]) resultBlocks[j].store;
                block[i] = codewords[codewordOffset++];
            }
        }
        // Version number 24 takes its own path. In it, only the first 8 blocks get a byte at the
        // last data index, and the other blocks' error-correction bytes sit one index lower.
        boolean possibleLongerBlockTotalZeroRed = ((Version)parser.version).versionNumber  == 24;
        int iterations = possibleLongerBlockTotalZeroRed ? 8 : totalNumBlocks;
        // Fills the last data index for the first 8 blocks under version 24, and for every block
        // otherwise.
        for(int i = 0; i < iterations; i++) {
            byte[] block = (byte[]) resultBlocks[i].store;
            block[longerBlocksStartAt] = codewords[codewordOffset++];
        }

        int longerBlocksTotalCodewords = ((byte[]) resultBlocks[0].store).length;
        // Fills the error-correction positions one byte per block in turn, starting with block 0
        // or, under version 24, with block 8.
        for(int i = shorterBlocksTotalCodewords; i < longerBlocksTotalCodewords; i++) {
            for(int j = 0; j < totalNumBlocks; j++) {
                // Under version 24, j+8 wraps modulo the block count. Blocks from 8 up use index
                // i−1 because they hold one data byte fewer.
                int jOffset = possibleLongerBlockTotalZeroRed ? (j + 8) % totalNumBlocks : j;
                int iOffset = possibleLongerBlockTotalZeroRed && jOffset > 7 ? i - 1 : i;
                byte[] block = (byte[]) resultBlocks[jOffset].store;
                block[iOffset] = codewords[codewordOffset++];
            }
        }
        // Checks that every placed codeword was consumed by the block split.
        if (codewordOffset != ((Version)parser.version).totalCodewords) {
            throw new IllegalArgumentException();
        }

        // The output holds only data bytes, so its length is the sum of each block's size.
        int size = 0;
        for(int i=0;i<resultBlocks.length;i++)
            size+= resultBlocks[i].size;
        byte[] resultBytes = new byte[size];
        // Each block is corrected in turn and its data bytes are written to the shared output.
        for (int j = 0; j < totalNumBlocks; j++) {
            byte[] blockBytes = (byte[]) resultBlocks[j].store;
            int blockSize = resultBlocks[j].size;
            // Bytes are widened to 0..255 ints for the corrector. For example, the byte −1 becomes
            // 255.
            int[] ints = new int[blockBytes.length];
            for(int i = 0; i < ints.length; i++) {
                ints[i] = blockBytes[i] & 0xff;
            }
            // The second argument is the array length minus the block size, and the corrector's
            // failure is turned into ChecksumException.
            try {
                ((ErrorCorrectingProcessor)target).correctErrors(ints, blockBytes.length - blockSize);
            } catch (ReedSolomonException e) {
                throw ChecksumException.getInstance();
            }
            for (int i = 0; i < blockSize; i++) {
                blockBytes[i] = (byte) ints[i];
            }
            for (int i = 0; i < blockSize; i++) {
                // Data bytes are put back in interleaved order, so block j's byte i lands at
                // i*totalNumBlocks+j. With 3 blocks, block 1's byte 2 goes to index 7.
                resultBytes[i * totalNumBlocks + j] = blockBytes[i];
            }
        }
        // Decoding starts in the single-byte mode (value 2). Each other mode runs once and then
        // returns here. Mode 1 ends the loop.
        BitReader bitReader = new BitReader(resultBytes);
        StringBuilder result = new StringBuilder(100);
        StringBuilder resultTrailer = new StringBuilder(0);
        List<byte[]> byteSegments = new ArrayList<>(1);
        int mode = 2;
        do {
            if (mode == 2) {
                // Read single-byte codewords until one switches to another mode
                int nextMode = 6;
                boolean upperShift = false;
                ASCII: while (true) {
                    int oneByte = bitReader.readBits(8);
                    // A zero codeword is never valid here.
                    if (oneByte == 0) {
                        throw FormatException.getInstance();
                    } else if (oneByte <= 128) {
                        if (upperShift) {
                            oneByte += 128;
                        }
                        oneByte--;
                        result.append((char) oneByte);
                        nextMode = 2;
                        break;
                    } else if (oneByte == 129) {
                        nextMode = 1;
                        break;
                    } else if (oneByte <= 229) {
                        int value = oneByte - 130;
                        if (value < 10) {
                            result.append('0');
                        }
                        result.append(value);
                    } else {
                        // Codewords 230 and above either switch mode, add a separator, set the
                        // upper shift for the next character, or are skipped.
                        switch (oneByte) {
                            case 230:
                                nextMode = 3;
                                break ASCII;
                            case 231:
                                nextMode = 7;
                                break ASCII;
                            // Codeword 232 adds the GS control character (0x1D).
                            case 232:
                                result.append('\u001d');
                                break;
                            // Codewords 233, 234 and 241 are read and skipped.
                            case 233:
                            case 234:
                            case 241:
                                break;
                            case 235:
                                upperShift = true;
                                break;
                            case 236:
                                result.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 237:
                                result.append("");
                                resultTrailer.insert(0, "");
                                break;
                            case 238:
                                nextMode = 5;
                                break ASCII;
                            case 239:
                                nextMode = 4;
                                break ASCII;
                            case 240:
                                break ASCII;
                            default:
                                // Any other value is rejected, except 254 when it is the last
                                // byte.
                                if (oneByte != 254 || bitReader.available() != 0) {
                                    throw FormatException.getInstance();
                                }
                                break;
                        }
                    }
                    // A codeword that did not end the loop, read with no bits left, ends decoding
                    // in this mode.
                    if (bitReader.available() <= 0) {
                        nextMode = 2;
                        break;
                    }
                }
                mode = nextMode;
            } else {
                // Mode.ordinal maps the mode value to one of the cases below. Every case ends by
                // returning to mode 2.
                switch(Mode.ordinal(mode)) {
                    case 2: {
                        int[] cws = new int[3];
                        boolean shift = false;
                        int shiftValue = 0;
                        do {
                            // Stops with one byte left, since a triple needs two bytes. 254 also
                            // leaves the mode.
                            if (bitReader.available() == 8) {
                                break;
                            }
                            int secondByte = bitReader.readBits(8);
                            if (secondByte == 254) {
                                break;
                            }
                            // Each pair of bytes unpacks into three values. shiftValue records the
                            // shift set chosen by a previous value and is cleared after one
                            // character.
                            DecodeTables.parseTwoBytes(secondByte, bitReader.readBits(8), cws);
                            for(int j = 0; j < cws.length; j++) {
                                int oneByte = cws[j];
                                switch(shiftValue) {
                                    case 0 -> {
                                        // With no shift set, values 0–2 choose set 1–3 for the
                                        // next value. Values 3–39 index the basic c40 table, and
                                        // anything higher is rejected.
                                        if (oneByte < 3) {
                                            shiftValue = oneByte + 1;
                                        } else if (oneByte < 40) {
                                            if (shift) {
                                                result.append((char)(DecodeTables.c40BasicChars[oneByte]+128));
                                                shift = false;
                                            } else {
                                                result.append((char)(DecodeTables.c40BasicChars[oneByte]));
                                            }
                                        } else {
                                            throw FormatException.getInstance();
                                        }
                                    }
                                    // Set 1 gives the value itself as a character, plus 128 after
                                    // an upper shift.
                                    case 1 -> {
                                        if (shift) {
                                            result.append((char)(oneByte+128));
                                            shift = false;
                                        } else {
                                            result.append((char)oneByte);
                                        }
                                        shiftValue = 0;
                                    }
                                    // Set 2 uses a table for values below 27. 27 adds GS, 30 sets
                                    // the upper shift, and other values throw.
                                    case 2 -> {
                                        if (oneByte < 27) {
                                            if (shift) {
                                                result.append((char)(DecodeTables.c40Shift2Chars[oneByte]+128));
                                                shift = false;
                                            } else {
                                                result.append((char)DecodeTables.c40Shift2Chars[oneByte]);
                                            }
                                        } else {
                                            switch(oneByte) {
                                                case 27:
                                                    result.append('\u001d');
                                                    break;
                                                case 30:
                                                    shift = true;
                                                    break;
                                                default:
                                                    throw FormatException.getInstance();
                                            }
                                        }
                                        shiftValue = 0;
                                    }
                                    // Set 3 adds 96, or 224 after an upper shift. For example, 1
                                    // gives 97 ('a').
                                    case 3 -> {
                                        if (shift) {
                                            result.append((char)(oneByte+224));
                                            shift = false;
                                        } else {
                                            result.append((char)(oneByte+96));
                                        }
                                        shiftValue = 0;
                                    }
                                    default -> {
                                        throw FormatException.getInstance();
                                    }
                                }
                            }
                        } while (bitReader.available() > 0);
                        break;
                    }
                    // Same triplet layout as the case above, but using the text tables, and set 3
                    // indexes textShift3Chars for values below 32.
                    case 3: {
                        int[] cVals = new int[3];
                        boolean shift = false;
                        int shiftValue = 0;
                        do {
                            if (bitReader.available() == 8) {
                                break;
                            }
                            int firstByte = bitReader.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            DecodeTables.parseTwoBytes(firstByte, bitReader.readBits(8), cVals);
                            for(int i = 0; i < cVals.length; i++) {
                                int cVal = cVals[i];
                                switch(shiftValue) {
                                    case 0:
                                        if (cVal < 3) {
                                            shiftValue = cVal + 1;
                                        } else if (cVal < 40) {
                                            if (shift) {
                                                result.append((char)(DecodeTables.textBasicChars[cVal]+128));
                                                shift = false;
                                            } else {
                                                result.append((char)DecodeTables.textBasicChars[cVal]);
                                            }
                                        } else {
                                            throw FormatException.getInstance();
                                        }
                                        break;
                                    case 1:
                                        if (shift) {
                                            result.append((char)(cVal+128));
                                            shift = false;
                                        } else {
                                            result.append((char)cVal);
                                        }
                                        shiftValue = 0;
                                        break;
                                    case 2:
                                        if (cVal < 27) {
                                            if (shift) {
                                                result.append((char)(DecodeTables.textShift2Chars[cVal]+128));
                                                shift = false;
                                            } else {
                                                result.append((char)DecodeTables.textShift2Chars[cVal]);
                                            }
                                        } else {
                                            switch(cVal) {
                                                case 27:
                                                    result.append('\u001d');
                                                    break;
                                                case 30:
                                                    shift = true;
                                                    break;
                                                default:
                                                    throw FormatException.getInstance();
                                            }
                                        }
                                        shiftValue = 0;
                                        break;
                                    case 3:
                                        if (cVal < 32) {
                                            if (shift) {
                                                result.append((char)(DecodeTables.textShift3Chars[cVal]+128));
                                                shift = false;
                                            } else {
                                                result.append((char)DecodeTables.textShift3Chars[cVal]);
                                            }
                                        } else {
                                            throw FormatException.getInstance();
                                        }
                                        shiftValue = 0;
                                        break;
                                    default:
                                        throw FormatException.getInstance();
                                }
                            }
                        } while (bitReader.available() > 0);
                        break;
                    }
                    // Triplets with no shift sets, where each value maps straight to one
                    // character.
                    case 4: {
                        int[] cVals = new int[3];
                        do {
                            if (bitReader.available() == 8) {
                                break;
                            }
                            int firstByte = bitReader.readBits(8);
                            if (firstByte == 254) {
                                break;
                            }
                            DecodeTables.parseTwoBytes(firstByte, bitReader.readBits(8), cVals);
                            for(int i = 0; i < cVals.length; i++) {
                                int cVal = cVals[i];
                                // 0–3 give CR, '*', '>' and space. 4–13 add 44, giving '0'–'9',
                                // and 14–39 add 51, giving 'A'–'Z'. For example, 14 gives 'A'.
                                // Higher values throw.
                                switch(cVal) {
                                    case 0 -> result.append('\r');
                                    case 1 -> result.append('*');
                                    case 2 -> result.append('>');
                                    case 3 -> result.append(' ');
                                    default -> {
                                        if (cVal < 14) {
                                            result.append((char)(cVal+44));
                                        } else if (cVal < 40) {
                                            result.append((char)(cVal+51));
                                        } else {
                                            throw FormatException.getInstance();
                                        }
                                    }
                                }
                            }
                        } while (bitReader.available() > 0);
                        break;
                    }
                    case 5:
                        // Reads four 6-bit values per round while more than 16 bits remain.
                        EXIT: while (bitReader.available() > 16) {
                            for(int i = 0; i < 4; i++) {
                                int cVal = bitReader.readBits(6);
                                // Value 31 ends the mode. The reader then skips the rest of the
                                // current byte, so the next mode starts on a byte boundary.
                                if (cVal == 31) {
                                    int padCount = 8 - bitReader.bitOffset;
                                    if (padCount != 8) {
                                        bitReader.readBits(padCount);
                                    }
                                    break EXIT;
                                }
                                // Values with bit 32 clear get bit 64 set. For example, 1 becomes
                                // 65 ('A'), while 33 stays 33 ('!').
                                if ((cVal & 32) == 0) {
                                    cVal |= 64;
                                }
                                result.append((char)cVal);
                            }
                            if (bitReader.available() <= 0) {
                                break;
                            }
                        }
                        break;
                    // A length-prefixed run of raw bytes, where each byte is unrandomized using
                    // its 1-based codeword position.
                    case 6: {
                        // The offset of the length byte, before it is read. Its 1-based position
                        // is bytePos+1, and the first data byte follows at bytePos+2.
                        int bytePos = bitReader.byteOffset;
                        int sizePos0 = bitReader.readBits(8);
                        int codewordPosition = bytePos + 2;
                        int hb = DecodeTables.unrandomize(sizePos0, bytePos + 1);
                        // A length of 0 means the rest of the data.
                        if (hb == 0) {
                            hb = bitReader.available() / 8;
                        } else if (hb >= 250) {
                            hb -= 249;
                            int sizePos1 = bitReader.readBits(8);
                            bytePos += 3;
                            hb = hb * 250 + DecodeTables.unrandomize(sizePos1, codewordPosition);
                            codewordPosition = bytePos;
                        }
                        // A negative length is rejected before the array is allocated.
                        if (hb < 0) {
                            throw FormatException.getInstance();
                        }
                        byte[] rawBytes = new byte[hb];
                        // Each data byte is unrandomized using its own position. Running out of
                        // bits before the length is reached throws FormatException.
                        for(int i = 0; i < rawBytes.length; i++, codewordPosition++) {
                            if (bitReader.available() < 8) {
                                throw FormatException.getInstance();
                            }
                            rawBytes[i] = (byte)DecodeTables.unrandomize(bitReader.readBits(8), codewordPosition);
                        }
                        // The raw bytes are kept as a segment and also added to the text as
                        // ISO-8859-1.
                        byteSegments.add(rawBytes);
                        try {
                            result.append(new String(rawBytes, "ISO8859_1"));
                        } catch(UnsupportedEncodingException uee) {
                            String msg = "Platform does not support required encoding: " + uee;
                            throw new IllegalStateException(msg);
                        }
                        break;
                    }
                    default:
                        throw FormatException.getInstance();
                }
                // Each non-ASCII mode handles one run and then hands control back to the
                // single-byte mode.
                mode = 2;
            }
        } while (mode != 1 && bitReader.available() > 0);
        // The trailer is added after the text, once all modes are done.
        if (resultTrailer.length() > 0) {
            result.append(resultTrailer);
        }
        // The result holds the corrected data bytes, the text and the raw segments, with null when
        // no raw segment was read.
        return new DecodeResult(resultBytes, result.toString(), byteSegments.isEmpty() ? null : byteSegments, null);
    }
    
    /**
     * Needs the CallbackExecutor target from the Handler constructor. The request is marked and
     * tagged before the task is handed off, so both are already set when the task runs.
     */
    public void deliverResponse(BaseRequest request, Response response, ErrorInfo error) {
        request.markDelivered();
        request.addMarker("post-response");
        ((CallbackExecutor)target).execute(new DeliveryTask(request, response, error));
    }
    
    /**
     * Always returns false and never handles the click.
     */
    @Override
    public boolean onMenuItemClick(MenuBuilder menu, MenuItem item)
    {
        return false;
    }
    
    /**
     * Needs a Toolbar target. While its overflow menu is showing, the change is ignored. Otherwise
     * the toolbar's menu host prepares the builder.
     */
    @Override
    public void onMenuChanged(MenuBuilder builder)
    {
        if (((Toolbar)target).isOverflowMenuShowing())
        {
            return;
        }
        
        MenuAccess.menuHost((Toolbar)target).onPrepareMenu(builder);
    }
    
    /**
     * Needs a SwipeDismissBehavior target. It moves the view one width off screen, hides it, and
     * notifies the listener if there is one.
     */
    @Override
    public boolean dismissView(View child)
    {
        boolean canDismiss =((SwipeDismissBehavior)target).canSwipeDismissView(child);
        if (!canDismiss) return false;
        // True only for right-to-left layouts. It combines with the swipe direction to pick the
        // side to move to.
        boolean directionCheck = true;
        if (child.getLayoutDirection() != View.LAYOUT_DIRECTION_RTL)
            directionCheck = false;
        int dismissDirection =  SwipeDismissAccess.swipeDirection((SwipeDismissBehavior)target);
        // Direction 0 in RTL, or 1 in LTR, moves left (−1). Any other combination, including a
        // direction of 2, moves right. For example, LTR with direction 0 gives +1.
        int from = ((dismissDirection == 0 && directionCheck) || (dismissDirection == 1 && !directionCheck)) ? -1 : 1;
        // Shifts the view by its full width, so it sits just beyond its original bounds.
        child.offsetLeftAndRight(from * child.getWidth());
        child.setAlpha(0.0f);
        SwipeDismissBehavior.OnDismissListener listener = ((SwipeDismissBehavior)target).getListener();
        // The listener may be null, in which case no one is notified.
        if (listener != null) listener.onDismiss(child);
        return true;
    }
    
    /**
     * Needs the String target from the String constructor and uses it as the tag passed to
     * formatMessage.
     */
    public void logInfo(String msg, Object... params)
    {
        // Formatting is skipped entirely unless INFO logging is enabled for the "PlayCore" tag.
        if (Log.isLoggable("PlayCore", Log.INFO))
            Log.i("PlayCore", formatMessage((String)target, msg, params));
    }
    
    /**
     * Ignores the request and returns a new loader over the Resources target and the shared
     * ResourceKeys instance on each call.
     */
    @Override
    public ResourceLoader createLoader(ResourceRequest request)
    {
        return new ResourceLoaderImpl((Resources)target, ResourceKeys.INSTANCE);
    }
    
    /**
     * Returns the map target itself, so changes made by the caller reach this wrapper's map.
     */
    @Override
    public Map getIndexedList()
    {
        return ((LinkedHashMap) target);
    }
    
    /**
     * Needs the ByteBuffer target. It reads one byte as 0..255 and throws ReadException when none
     * remain.
     */
    @Override
    public short readByte() throws ReadException {
        if (((ByteBuffer)target).remaining() < 1) {
            throw new ReadException();
        } else {
            // Masking with 0xFF removes sign extension. For example, byte −1 reads as 255.
            return (short)(((ByteBuffer)target).get() & 0xFF);
        }
    }
    
    /**
     * Builds a big-endian 16-bit value from two bytes, high byte first. For example, 0x12 then
     * 0x34 give 0x1234. If the second read throws, the first byte stays consumed.
     */
    @Override
    public int readShort() throws ReadException {
        return readByte() <<8 | readByte();
    }
    
    /**
     * Sets BIG_ENDIAN on the caller's buffer itself, so it changes the byte order for anything
     * else that shares that buffer.
     */
    public ObjectWrapper(ByteBuffer buffer)
    {
        target = buffer;
        // readByte and readShort assemble values byte by byte, so their results do not depend on
        // this setting.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }
    
    /**
     * Skips at most the bytes remaining and returns how many it skipped. A negative n passes
     * through min and moves the position backwards, or throws when that would go below zero.
     */
    @Override
    public long skip(long n)
    {
        ByteBuffer buffer = (ByteBuffer)target;
        int bytesToSkip = (int)Math.min(buffer.remaining(), n);
        ((Buffer) buffer).position(buffer.position() + bytesToSkip);
        return bytesToSkip;
    }
    
    /**
     * Copies up to n bytes into dest starting at index 0 and returns the count. It returns −1 when
     * nothing is copied, which includes n == 0 and an empty buffer. dest must hold at least the
     * count returned.
     */
    @Override
    public int read(int n, byte[] dest) {
        ByteBuffer buffer = (ByteBuffer)target;
        int bytesToRead = Math.min(n, buffer.remaining());
        if (bytesToRead == 0) {
            return -1;
        } else {
            buffer.get(dest, 0, bytesToRead);
            return bytesToRead;
        }
    }
    
    /**
     * Always reports error code 0.
     */
    @Override
    public int getErrorCode() { return 0; }
    
    /**
     * Only the array form of JSON input is handled. This call always throws.
     */
    @Override
    public void processRaw(String param) {
        throw new UnsupportedException("processRaw is not allowed for " + ObjectWrapper.class.getName());
    }
    
    @Override
    public void processJson(JSONObject param) {
        throw new UnsupportedException("processJson is not allowed for " + ObjectWrapper.class.getName());
    }
    
    /**
     * Always throws. The list is available through getIndexedList.
     */
    @Override
    public List getList() {
        throw new UnsupportedException("getList is not allowed for " + ObjectWrapper.class.getName());
    }
    
    /**
     * Gives deliverResponse an executor built over the handler.
     */
    public ObjectWrapper(Handler handler) { target = new CallbackExecutor(handler); }
    
    /**
     * Builds the prefix for logInfo from this process's UID and PID, followed by the tag.
     */
    public ObjectWrapper(String tag){
        this.target = ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat(tag);
    }
    
    /**
     * Takes any target object, such as the Toolbar, SwipeDismissBehavior, Resources or
     * ParserConfig that the matching methods cast to.
     */
    public ObjectWrapper(Object target) {
        this.target =  target;
    }
    
    /**
     * Type 1 builds the error corrector over the Data Matrix Galois field that decode needs. Every
     * other value builds the ordered map used by the JSON methods.
     */
    public ObjectWrapper(int type) {
        switch(type) {
            case 1:
                target = new ErrorCorrectingProcessor(GaloisField.DATA_MATRIX_FIELD, 1);
                break;
            default:
                target = new LinkedHashMap<>();
                break;
        }
    }
}
