/*
 * Wraps a single `info` object, and each method casts it to the type that method needs. A
 * ContentInfo backs the clip, flags, source and toString calls. An ArrayList collects parsed
 * location entries. A WindowDelegate receives menu open and close events, and a NestedMenuPopup
 * gets delayed submenu actions on hover. A ContentResolver feeds a Glide fetcher, and a BitGrid
 * serves a barcode-geometry chain in which computeSizeScore calls sizeEstimate, which calls
 * lineDistance twice, while findAlignmentPattern scans a window of the grid. Calling a method
 * whose cast does not match the wrapped object throws ClassCastException, so each instance serves
 * only the roles its object fits.
 */
package app.codec;

import activity.WindowDelegate;

import android.content.ClipData;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ContentInfo;
import android.view.Window;

import bits.BitGrid;

import content.ContentSource;

import detector.AlignmentFinder;
import detector.AlignmentMark;
import barcode.ScanPoint;

import errors.UnsupportedException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import loader.FetcherFactory;
import loader.ResourceLoader;
import loader.ResourceRequest;
import loader.ResourceSource;
import loader.UriResourceLoader;

import menu.ActionMenu;
import menu.ActionMenuItem;
import menu.DelayedSubmenuAction;
import menu.MenuCallback;
import menu.NestedMenuPopup;
import menu.ShownMenuInfo;

import model.LocationEntry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import scan.PatternNotFoundException;

import widget.MenuHoverCallback;

public final class ContentInfoWrapper implements MenuItemView, ContentSource, ResourceSource, FetcherFactory, MenuCallback, MenuHoverCallback {
   /**
    * Set to 2 by the ContentInfo constructor and to 0 by the no-arg one; only toString reads it,
    * and getType ignores it.
    */
   public final int type;
   public final Object info;

   public ContentInfoWrapper(ContentInfo info) {
       this.type = 2;
       // throws if info is null
       info.getClass();
       this.info = (ContentInfo) info;
   }

   /**
    * The caller must pair info with the methods it will use, since nothing checks the type here.
    */
   public ContentInfoWrapper(Object info, int type) {
      this.type = type;
      this.info = info;
   }
   
   /**
    * Starts the empty list that processJsonArray fills and getList hands out.
    */
   public ContentInfoWrapper() {
      this.type = 0;
      this.info = new ArrayList();
   }
   
   @Override
   public void onMenuClose(ActionMenu menu, boolean allMenusClosing) {
      ((WindowDelegate)this.info).onMenuClosed(menu);
   }

   @Override
   public List getList() {
      // Returns the field itself, so entries added later by processJsonArray show up in a list
      // fetched earlier.
      return (ArrayList)this.info;
   }

   @Override
   public ClipData getClip() {
      return ((ContentInfo)this.info).getClip();
   }

   @Override
   public void processRaw(String raw) {
      throw new UnsupportedException("processRaw is not allowed for " + this.getClass().getName());
   }

   @Override
   public int getType() {
      // Returns 0 whatever value the type field holds.
      return 0;
   }

   @Override
   public int getFlags() {
      return ((ContentInfo)this.info).getFlags();
   }

   @Override
   public ContentInfo getContentInfo() {
      return (ContentInfo)this.info;
   }

   @Override
   public void onHoverEnter(ActionMenu menu, ActionMenuItem item) {
      NestedMenuPopup popup = (NestedMenuPopup) this.info;
      Handler handler = popup.handler;
      // A null token makes Handler drop every pending callback and message, so only one delayed
      // submenu action can be waiting at a time.
      handler.removeCallbacksAndMessages((Object)null);
      ArrayList shownMenus = popup.shownMenus;
      int size = shownMenus.size();
      int index = 0;

      ShownMenuInfo nextInfo;
      // Linear search for the shown menu that is being hovered; index ends at -1 when none
      // matches.
      while(true) {
         if (index >= size) {
            index = -1;
            break;
         }

         if (menu == ((ShownMenuInfo)shownMenus.get(index)).menu) {
            break;
         }

         ++index;
      }

      if (index == -1) {
         return;
      }

      // Picks the entry after the hovered menu, or null when the hovered menu is the last one
      // shown.
      label34: {
         ++index;
         if (index < shownMenus.size()) {
            nextInfo = (ShownMenuInfo)shownMenus.get(index);
            break label34;
         }

         nextInfo = null;
      }

      DelayedSubmenuAction action = new DelayedSubmenuAction(this, nextInfo, item, menu);
      // Posting with menu as the token lets onHoverExit cancel exactly this action if the pointer
      // leaves within the 200 ms delay.
      long time = SystemClock.uptimeMillis() + 200L;
      popup.handler.postAtTime(action, menu, time);
   }

   @Override
   public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
      return new com.bumptech.glide.load.data.StreamLocalUriFetcher((ContentResolver)this.info, uri);
   }

   @Override
   public ResourceLoader createLoader(ResourceRequest request) {
      return new UriResourceLoader(this);
   }

   @Override
   public Map getIndexedList() {
      // Returns null, not an empty map, so callers must check before use.
      return null;
   }

   @Override
   public int getSource() {
      return ((ContentInfo)this.info).getSource();
   }

   @Override
   public void onHoverExit(ActionMenu menu, ActionMenuItem item) {
      ((NestedMenuPopup)this.info).handler.removeCallbacksAndMessages(menu);
   }

   @Override
   public void processJsonArray(JSONArray array) throws JSONException {
      // Each object needs all five keys; getString throws JSONException on a missing key, and
      // entries added before that one stay in the list.
      for(int index = 0; index < array.length(); ++index) {
         JSONObject entry = array.getJSONObject(index);
         ((ArrayList)this.info).add(new LocationEntry(entry.getString("LOC_ID"), entry.getString("E_DESC"), entry.getString("C_DESC"), entry.getString("SC_DESC"), entry.getString("PARENT_ID")));
      }

   }

   @Override
   public boolean onSubMenuOpen(ActionMenu menu) {
      // Forwards the open event with feature id 108 to the window callback, if there is one, and
      // reports true even when there is none.
      Window.Callback callback = ((WindowDelegate)this.info).window.getCallback();
      if (callback != null) {
         callback.onMenuOpened(108, menu);
      }

      return true;
   }

   /**
    * Averages two run lengths, each spanning 7 modules: forward 70 and backward 68 give 138 / 14 ≈
    * 9.86. If one side is NaN, the other is divided by 7; if both are NaN, the result is NaN.
    */
   public float computeSizeScore(ScanPoint first, ScanPoint second) {
      int firstX = (int)first.x;
      int firstY = (int)first.y;
      int secondX = (int)second.x;
      int secondY = (int)second.y;
      float forward = this.sizeEstimate(firstX, firstY, secondX, secondY);
      float backward = this.sizeEstimate((int)second.x, secondY, (int)first.x, firstY);
      if (Float.isNaN(forward)) {
         return backward / 7.0F;
      } else {
         return Float.isNaN(backward) ? forward / 7.0F : (forward + backward) / 14.0F;
      }
   }

   @Override
   public void processJson(JSONObject object) {
      throw new UnsupportedException("processJson is not allowed for " + this.getClass().getName());
   }

   /**
    * Searches a square of plus or minus allowanceFactor * moduleSize around the estimate, clipped
    * to the grid. With moduleSize 4, factor 4 and estimatedX 10, allowance is 16, left is 0 and
    * the width is 26.
    */
   public AlignmentMark findAlignmentPattern(float moduleSize, int estimatedX, int estimatedY, float allowanceFactor) throws PatternNotFoundException {
      int allowance = (int)(allowanceFactor * moduleSize);
      int left = Math.max(0, estimatedX - allowance);
      BitGrid image = (BitGrid)this.info;
      int regionWidth = Math.min(image.width - 1, estimatedX + allowance) - left;
      float minSize = 3.0F * moduleSize;
      // A window narrower than 3 modules cannot hold the pattern, so the shared exception instance
      // is thrown.
      if (regionWidth < minSize) {
         throw PatternNotFoundException.INSTANCE;
      }

      int top = Math.max(0, estimatedY - allowance);
      int regionHeight = Math.min(image.height - 1, estimatedY + allowance) - top;
      if (regionHeight < minSize) {
         throw PatternNotFoundException.INSTANCE;
      }

      AlignmentFinder finder = new AlignmentFinder((BitGrid)this.info, left, top, regionWidth, regionHeight, moduleSize);
      int width = finder.width;
      int startX = finder.startX;
      int maxColumn = width + startX;
      int height = finder.height;
      int middleRow = height / 2 + finder.startY;
      int[] stateCount = new int[3];

      // scan rows alternating around the middle of the region
      for(int step = 0; step < height; ++step) {
         // Visits rows outward from the middle: step 0 gives +0, then -1, +1, -2, +2, and so on.
         int row = ((step & 1) == 0 ? (step + 1) / 2 : -((step + 1) / 2)) + middleRow;
         stateCount[0] = 0;
         stateCount[1] = 0;
         stateCount[2] = 0;
         int column = startX;
         BitGrid grid;
         // Skips leading clear pixels so that counting starts on the first set pixel of the row.
         while(true) {
            grid = finder.image;
            if (column >= maxColumn || grid.get(column, row)) {
               break;
            }

            ++column;
         }

         // stateCount holds the clear run before, the set run, and the clear run after. A set
         // pixel that arrives while in state 2 closes the triple and tests its ratios.
         int currentState = 0;
         for(; column < maxColumn; ++column) {
            if (grid.get(column, row)) {
               if (currentState == 1) {
                  stateCount[1]++;
               } else if (currentState == 2) {
                  if (finder.matchesRatios(stateCount)) {
                     AlignmentMark mark = finder.checkCandidate(row, column, stateCount);
                     if (mark != null) {
                        return mark;
                     }
                  }

                  // Slides the window so the trailing clear run becomes the leading one, letting
                  // overlapping triples be tested.
                  stateCount[0] = stateCount[2];
                  stateCount[1] = 1;
                  stateCount[2] = 0;
                  currentState = 1;
               } else {
                  ++currentState;
                  stateCount[currentState]++;
               }
            } else {
               if (currentState == 1) {
                  ++currentState;
               }

               stateCount[currentState]++;
            }
         }

         // Tests the triple that was still open when the row ended, using maxColumn as its end
         // column.
         if (finder.matchesRatios(stateCount)) {
            AlignmentMark mark = finder.checkCandidate(row, maxColumn, stateCount);
            if (mark != null) {
               return mark;
            }
         }
      }

      ArrayList candidates = finder.candidates;
      if (candidates.isEmpty()) {
         throw PatternNotFoundException.INSTANCE;
      }

      // Falls back to the first entry the finder collected when no row gave a confirmed mark.
      return (AlignmentMark)candidates.get(0);
   }

   /**
    * Walks a Bresenham line and steps state on the first clear pixel, then the first set pixel,
    * then the next clear pixel. At that point it returns the Euclidean distance from the start,
    * for example 5 at an offset of (3, 4).
    */
   public float lineDistance(int fromX, int fromY, int toX, int toY) {
      int steep;
      if (Math.abs(toY - fromY) > Math.abs(toX - fromX)) {
         steep = 1;
      } else {
         steep = 0;
      }

      // walk along the longer axis
      int startX;
      int endX;
      int startY;
      int endY;
      // For steep lines the axes are swapped so x is always the major axis; realX and realY swap
      // them back for pixel reads.
      if (steep != 0) {
         startX = fromY;
         endX = toY;
         startY = fromX;
         endY = toX;
      } else {
         startX = fromX;
         endX = toX;
         startY = fromY;
         endY = toY;
      }

      int dx = Math.abs(endX - startX);
      int yDelta = endY - startY;
      int dy = Math.abs(yDelta);
      // Starts the error term at -dx/2 so y steps at the halfway points, which rounds the line to
      // the nearest pixels.
      int error = -dx / 2;
      int yStep = -1;
      int xStep;
      if (startX < endX) {
         xStep = 1;
      } else {
         xStep = -1;
      }

      if (startY < endY) {
         yStep = 1;
      }

      int xLimit = endX + xStep;
      int x = startX;
      int y = startY;
      int state = 0;
      double distance;
      while(true) {
         if (x != xLimit) {
            int realX = steep != 0 ? y : x;
            int realY = steep != 0 ? x : y;
            boolean inBlack;
            if (state == 1) {
               inBlack = true;
            } else {
               inBlack = false;
            }

            if (inBlack == ((BitGrid)this.info).get(realX, realY)) {
               if (state == 2) {
                  int runX = x - startX;
                  int runY = y - startY;
                  distance = Math.sqrt(runY * runY + runX * runX);
                  break;
               }

               ++state;
            }

            error += dy;
            if (error <= 0) {
               x += xStep;
               continue;
            }

            // The walk stops early once y has reached endY and the error term would carry it
            // further.
            if (y != endY) {
               y += yStep;
               error -= dx;
               x += xStep;
               continue;
            }
         }

         // NaN means the line ended before it crossed three transitions.
         if (state != 2) {
            return Float.NaN;
         }

         // Reaching the end while in state 2 measures to one step past the endpoint on the major
         // axis.
         int limitX = xLimit - startX;
         distance = Math.sqrt(yDelta * yDelta + limitX * limitX);
         break;
      }

      return (float)distance;
   }

   /**
    * Adds the run toward (toX, toY) to the run in the mirrored direction, and subtracts 1 because
    * the start pixel is counted in both. Example: from (10,10) to (20,10), the mirror target is
    * (0,10).
    */
   public float sizeEstimate(int fromX, int fromY, int toX, int toY) {
      float result = this.lineDistance(fromX, fromY, toX, toY);
      int otherToX = fromX - (toX - fromX);
      BitGrid image = (BitGrid)this.info;
      int otherToY = 0;
      float scale;
      // A mirror point past the left edge shrinks the vector: fromX 5 and toX 15 give otherToX -5
      // and a scale of 5/10 = 0.5.
      if (otherToX < 0) {
         scale = (float)fromX / (fromX - otherToX);
         otherToX = 0;
      } else {
         int width = image.width;
         if (otherToX >= width) {
            scale = (float)(width - 1 - fromX) / (otherToX - fromX);
            otherToX = width - 1;
         } else {
            scale = 1.0F;
         }
      }

      float startY = fromY;
      // The mirrored y uses the x scale; if it is still off the grid, scaleY clips it again. When
      // it is below 0, otherToY stays 0.
      int projectedY = (int)(startY - (toY - fromY) * scale);
      float scaleY;
      if (projectedY < 0) {
         scaleY = startY / (fromY - projectedY);
      } else {
         int height = image.height;
         if (projectedY >= height) {
            scaleY = (float)(height - 1 - fromY) / (projectedY - fromY);
            otherToY = height - 1;
         } else {
            otherToY = projectedY;
            scaleY = 1.0F;
         }
      }

      return this.lineDistance(fromX, fromY, (int)((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0F;
   }

   @Override
   public String toString() {
      // Only type 2 has a custom form; every other type falls back to Object's default string.
      switch(this.type) {
      case 2:
         return "ContentInfoCompat{" + (ContentInfo)this.info + "}";
      default:
         return super.toString();
      }

   }

}
