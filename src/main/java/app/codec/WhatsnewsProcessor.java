/*
 * Wraps one object and casts it according to the method called. A ContentInfo.Builder serves
 * build, setLinkUri, setFlags and setExtras. An ArrayList collects NewsItem objects that
 * processRaw and parseGroup read from a quoted whatsnew XML string. An ArrayDeque is a small pool
 * of PooledObject instances, and a PagerController's pager handles back navigation. A RecyclerView
 * gets adapter-update dispatch and position bookkeeping, a ContentResolver backs a Glide fetcher,
 * and a ProviderHolder yields an update listener registry. Each RecyclerView method builds a fresh
 * RecyclerHost, adjusts attached children first and cached holders second, then flags the layout
 * state.
 */
package app.codec;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.Xml;
import android.view.ContentInfo;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import holder.ContextHolder;
import common.PooledObject;

import compat.ContentInfoHelper;

import content.ContentBuilder;
import content.ContentPayload;

import core.Component;

import errors.UnsupportedException;

import factory.ListenerRegistryFactory;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import loader.FetcherFactory;
import loader.ResourceLoader;
import loader.ResourceRequest;
import loader.ResourceSource;
import loader.UriResourceLoader;

import model.NewsItem;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import pager.PagerController;

import recycler.AdapterUpdate;
import recycler.ItemCache;
import recycler.ItemHolder;
import androidx.recyclerview.widget.RecyclerHost;

import ui.Callback;

import update.UpdateListenerRegistry;

import widget.ItemListener;

public final class WhatsnewsProcessor implements MenuItemView, Callback, ContentBuilder, Component, ResourceSource, FetcherFactory, ItemListener, ListenerRegistryFactory {
   /**
    * Its runtime type decides which methods can be called without a ClassCastException.
    */
   public final Object wrapped;

   public WhatsnewsProcessor(Object wrapped) {
      this.wrapped = wrapped;
   }

   /**
    * Kind 4 makes a deque for acquire and release; any other kind makes the list that parseGroup
    * fills.
    */
   public WhatsnewsProcessor(int kind) {
      switch(kind) {
      case 4:
         this.wrapped = new ArrayDeque();
         return;
      default:
         this.wrapped = new ArrayList();
      }
   }

   public WhatsnewsProcessor(ClipData clip, int source) {
      this.wrapped = ContentInfoHelper.createBuilder(clip, source);
   }

   @Override
   public ContentPayload build() {
      // Produces a ContentInfoWrapper of type 2 around the built ContentInfo, wrapped in a
      // ContentPayload.
      return new ContentPayload(new ContentInfoWrapper(((ContentInfo.Builder)this.wrapped).build()));
   }

   @Override
   public List getList() {
      return (ArrayList)this.wrapped;
   }

   @Override
   public boolean perform(View view) {
      // The target page comes from the view passed in, but the move is applied to the controller's
      // pager. True is returned even when user input is disabled and nothing moves.
      int previousItem = ((ViewPager2)view).getCurrentItem() - 1;
      ViewPager2 pager = (ViewPager2)((PagerController)this.wrapped).viewPager;
      if (pager.isUserInputEnabled()) {
         pager.setCurrentItem(previousItem, true);
      }

      return true;
   }

   @Override
   public void processRaw(String raw) {
      // Drops the first character and everything from the last double quote on, so raw must be a
      // quoted XML string. With no quote, lastIndexOf gives -1 and substring throws.
      String xml = raw.substring(1, raw.lastIndexOf("\""));
      XmlPullParser parser = Xml.newPullParser();

      try {
         parser.setInput(new StringReader(xml));
         // Namespace processing is turned off, so tag names are compared as plain strings.
         parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
         parser.nextTag();
         // A root other than whatsnew throws XmlPullParserException, which the catch below logs.
         parser.require(XmlPullParser.START_TAG, (String)null, "whatsnew");

         // Stops at the closing whatsnew; the end tags of other elements are passed over.
         while(parser.next() != XmlPullParser.END_TAG || !"whatsnew".equals(parser.getName())) {
            if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("group")) {
               this.parseGroup(parser);
            }
         }

      } catch (XmlPullParserException | IOException e) {
         // Errors are logged, not rethrown, so items parsed before the failure stay in the list.
         Log.e("WhatsnewsProcessor", e.getMessage(), e);
      }
   }

   @Override
   public int getType() {
      return 0;
   }

   public void applyUpdate(AdapterUpdate update) {
      // Commands 1, 2, 4 and 8 go to added, removed, updated and moved, each passing positionStart
      // and itemCount unchanged. Any other command does nothing.
      int command = update.command;
      RecyclerHost recyclerView = new RecyclerHost((RecyclerView)this.wrapped);
      if (command != 1) {
         if (command != 2) {
            if (command != 4) {
               if (command == 8) {
                  recyclerView.layoutCalls.onItemsMoved(update.positionStart, update.itemCount);
               }
            } else {
               recyclerView.layoutCalls.onItemsUpdated(update.positionStart, update.itemCount);
            }
         } else {
            recyclerView.layoutCalls.onItemsRemoved(update.positionStart, update.itemCount);
         }
      } else {
         recyclerView.layoutCalls.onItemsAdded(update.positionStart, update.itemCount);
      }

   }

   /**
    * Returns the first valid holder at position whose view is not hidden. A hidden match is
    * remembered while the search goes on, but if no visible one turns up the result is null.
    */
   public ItemHolder findHolderAtPosition(int position) {
      RecyclerHost recyclerView = new RecyclerHost((RecyclerView)this.wrapped);
      int childCount = recyclerView.children.getAllChildCount();
      ItemHolder found = null;

      for(int index = 0; index < childCount; ++index) {
         ItemHolder holder = RecyclerHost.childHolder(recyclerView.children.getAllChildAt(index));
         if (holder != null && !holder.isInvalid() && holder.position == position) {
            if (!((ArrayList)recyclerView.children.hiddenViews).contains(holder.itemView)) {
               found = holder;
               break;
            }

            found = holder;
         }
      }

      if (found != null) {
         if (!((ArrayList)recyclerView.children.hiddenViews).contains(found.itemView)) {
            return found;
         }

         if (RecyclerHost.VERBOSE_LOGGING) {
            Log.d("RecyclerView", "assuming view holder cannot be find because it is hidden");
         }
      }

      return null;
   }

   @Override
   public void setLinkUri(Uri uri) {
      ContentInfoHelper.setLinkUri((ContentInfo.Builder)this.wrapped, uri);
   }

   @Override
   public com.bumptech.glide.load.data.DataFetcher createFetcher(Uri uri) {
      return new com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher((ContentResolver)this.wrapped, uri);
   }

   @Override
   public ResourceLoader createLoader(ResourceRequest request) {
      return new UriResourceLoader(this);
   }

   @Override
   public Map getIndexedList() {
      // This type does not build indexed lists, so the call always throws.
      throw new UnsupportedException("getIndexedList is not allowed for " + this.getClass().getName());
   }

   /**
    * Covers the half-open range [positionStart, positionStart + itemCount): for example, 3 and 2
    * touch positions 3 and 4.
    */
   public void markItemsChanged(int positionStart, int itemCount) {
      RecyclerHost recyclerView = new RecyclerHost((RecyclerView)this.wrapped);
      int childCount = recyclerView.children.getAllChildCount();
      int positionEnd = itemCount + positionStart;

      for(int index = 0; index < childCount; ++index) {
         View child = recyclerView.children.getAllChildAt(index);
         ItemHolder holder = RecyclerHost.childHolder(child);
         // Ignored holders are skipped among attached children, but the cache loop below has no
         // such check.
         if (holder != null && !holder.shouldIgnore()) {
            int position = holder.position;
            if (position >= positionStart && position < positionEnd) {
               holder.addFlags(2);
               holder.addFlags(1024);
               RecyclerHost.markPendingInvalidate(child.getLayoutParams());
            }
         }
      }

      ItemCache cache = recyclerView.cache;
      ArrayList cached = cache.cachedHolders;

      // Walks from the end, so a removal at index by recycleCachedAt cannot shift entries not yet
      // visited.
      for(int index = cached.size() - 1; index >= 0; --index) {
         ItemHolder holder = (ItemHolder)cached.get(index);
         if (holder != null) {
            int position = holder.position;
            if (position >= positionStart && position < positionEnd) {
               holder.addFlags(2);
               cache.recycleCachedAt(index);
            }
         }
      }

      recyclerView.markItemsChanged();
   }

   @Override
   public void setFlags(int flags) {
      ContentInfoHelper.setFlags((ContentInfo.Builder)this.wrapped, flags);
   }

   @Override
   public void processJsonArray(JSONArray array) {
      throw new UnsupportedException("processJsonArray is not allowed for " + this.getClass().getName());
   }

   /**
    * Only the poll is done under the deque's lock; a new object is made outside it when the pool
    * is empty.
    */
   public PooledObject acquire() {
      PooledObject item;
      synchronized((ArrayDeque)this.wrapped) {
         item = (PooledObject)((ArrayDeque)this.wrapped).poll();
      }

      if (item == null) {
         return new PooledObject();
      }

      return item;
   }

   /**
    * Nothing checks for an item already in the pool, so releasing the same object twice fills two
    * slots.
    */
   public void release(PooledObject item) {
      synchronized((ArrayDeque)this.wrapped) {
         // the pool keeps at most 10 objects
         if (((ArrayDeque)this.wrapped).size() < 10) {
            ((ArrayDeque)this.wrapped).offer(item);
         }
      }
   }

   @Override
   public void processJson(JSONObject object) {
      throw new UnsupportedException("processJson is not allowed for " + this.getClass().getName());
   }

   /**
    * Shifts every holder at or after positionStart by itemCount. Inserting 2 at 5 moves a holder
    * at 5 to 7 and leaves one at 4 alone, and cached holders are shifted without the shouldIgnore
    * check.
    */
   public void offsetForInsert(int positionStart, int itemCount) {
      RecyclerHost recyclerView = new RecyclerHost((RecyclerView)this.wrapped);
      int childCount = recyclerView.children.getAllChildCount();

      for(int index = 0; index < childCount; ++index) {
         ItemHolder holder = RecyclerHost.childHolder(recyclerView.children.getAllChildAt(index));
         if (holder != null && !holder.shouldIgnore() && holder.position >= positionStart) {
            if (RecyclerHost.VERBOSE_LOGGING) {
               StringBuilder message = new StringBuilder();
               message.append("offsetPositionRecordsForInsert attached child ");
               message.append(index);
               message.append(" holder ");
               message.append(holder);
               message.append(" now at position ");
               message.append(holder.position + itemCount);
               Log.d("RecyclerView", message.toString());
            }

            holder.offsetPosition(itemCount, false);
            recyclerView.markStructureChanged();
         }
      }

      ArrayList cached = recyclerView.cache.cachedHolders;
      int size = cached.size();

      for(int index = 0; index < size; ++index) {
         ItemHolder holder = (ItemHolder)cached.get(index);
         if (holder != null && holder.position >= positionStart) {
            if (RecyclerHost.VERBOSE_LOGGING) {
               StringBuilder message = new StringBuilder();
               message.append("offsetPositionRecordsForInsert cached ");
               message.append(index);
               message.append(" holder ");
               message.append(holder);
               message.append(" now at position ");
               message.append(holder.position + itemCount);
               Log.d("RecyclerView", message.toString());
            }

            holder.offsetPosition(itemCount, false);
         }
      }

      recyclerView.requestLayout();
      recyclerView.markItemsAddedOrRemoved();
   }

   /**
    * Moving 2 to 5 sends the holder at 2 to 5 and shifts those at 3, 4 and 5 down by one. Moving 5
    * to 2 sends 5 to 2 and shifts 2, 3 and 4 up by one.
    */
   public void offsetForMove(int from, int to) {
      RecyclerHost recyclerView = new RecyclerHost((RecyclerView)this.wrapped);
      int childCount = recyclerView.children.getAllChildCount();
      int start;
      int end;
      int inBetweenOffset;
      if (from < to) {
         start = from;
         end = to;
         inBetweenOffset = -1;
      } else {
         end = from;
         start = to;
         inBetweenOffset = 1;
      }

      for(int index = 0; index < childCount; ++index) {
         ItemHolder holder = RecyclerHost.childHolder(recyclerView.children.getAllChildAt(index));
         if (holder != null) {
            int position = holder.position;
            if (position >= start && position <= end) {
               if (RecyclerHost.VERBOSE_LOGGING) {
                  StringBuilder message = new StringBuilder();
                  message.append("offsetPositionRecordsForMove attached child ");
                  message.append(index);
                  message.append(" holder ");
                  message.append(holder);
                  Log.d("RecyclerView", message.toString());
               }

               // The moved item gets the full distance, and every other holder in the closed range
               // gets the one-step offset.
               if (holder.position == from) {
                  holder.offsetPosition(to - from, false);
               } else {
                  holder.offsetPosition(inBetweenOffset, false);
               }

               recyclerView.markStructureChanged();
            }
         }
      }

      ItemCache cache = recyclerView.cache;
      int cacheStart;
      int cacheEnd;
      int cacheOffset;
      // The same range and offset are worked out again for the cached holders.
      if (from < to) {
         cacheStart = from;
         cacheEnd = to;
         cacheOffset = -1;
      } else {
         cacheEnd = from;
         cacheStart = to;
         cacheOffset = 1;
      }

      ArrayList cached = cache.cachedHolders;
      int size = cached.size();

      for(int index = 0; index < size; ++index) {
         ItemHolder holder = (ItemHolder)cached.get(index);
         if (holder != null) {
            int position = holder.position;
            if (position >= cacheStart && position <= cacheEnd) {
               if (position == from) {
                  holder.offsetPosition(to - from, false);
               } else {
                  holder.offsetPosition(cacheOffset, false);
               }

               if (RecyclerHost.VERBOSE_LOGGING) {
                  StringBuilder message = new StringBuilder();
                  message.append("offsetPositionRecordsForMove cached child ");
                  message.append(index);
                  message.append(" holder ");
                  message.append(holder);
                  Log.d("RecyclerView", message.toString());
               }
            }
         }
      }

      recyclerView.requestLayout();
      recyclerView.markItemsAddedOrRemoved();
   }

   @Override
   public void setExtras(Bundle extras) {
      ContentInfoHelper.setExtras((ContentInfo.Builder)this.wrapped, extras);
   }

   /**
    * Each news element inside the group becomes one NewsItem appended to the list; other children
    * are passed over until the closing group tag.
    */
   public void parseGroup(XmlPullParser parser) throws IOException, XmlPullParserException {
      parser.require(XmlPullParser.START_TAG, (String)null, "group");

      while(parser.next() != XmlPullParser.END_TAG || !"group".equals(parser.getName())) {
         if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals("news")) {
            ArrayList items = (ArrayList)this.wrapped;
            parser.require(XmlPullParser.START_TAG, (String)null, "news");
            NewsItem item = new NewsItem();

            while(parser.next() != XmlPullParser.END_TAG || !"news".equals(parser.getName())) {
               if (parser.getEventType() != XmlPullParser.START_TAG) {
                  continue;
               }

               String tag = parser.getName();
               switch(tag) {
               case "e_title":
                  item.eTitle = parser.nextText();
                  break;
               case "c_data":
               case "e_data":
               // The three data blocks share one parser: title children and data children are each
               // collected into their own string.
               case "sc_data": {
                  parser.require(XmlPullParser.START_TAG, (String)null, tag);
                  StringBuilder titles = new StringBuilder();
                  StringBuilder data = new StringBuilder();

                  // entries of one block are joined with "@@@"
                  while(parser.next() != XmlPullParser.END_TAG || !tag.equals(parser.getName())) {
                     if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                     }

                     String childTag = parser.getName();
                     if (!childTag.equals("data")) {
                        if (childTag.equals("title")) {
                           titles.append(parser.nextText());
                           titles.append("@@@");
                        }
                     } else {
                        data.append(parser.nextText());
                        data.append("@@@");
                     }
                  }

                  // Trims the trailing separator, so "a@@@b@@@" becomes "a@@@b". An empty builder
                  // stays empty, and one empty entry stays "@@@" because its length is only 3.
                  if (titles.length() > 3) {
                     titles.setLength(titles.length() - 3);
                  }

                  if (data.length() > 3) {
                     data.setLength(data.length() - 3);
                  }

                  // Any tag that is neither e_data nor sc_data can only be c_data here, so it
                  // fills the c fields.
                  if (!tag.equals("e_data")) {
                     if (!tag.equals("sc_data")) {
                        item.cDataTitles = titles.toString();
                        item.cDatas = data.toString();
                     } else {
                        item.scDataTitles = titles.toString();
                        item.scDatas = data.toString();
                     }
                  } else {
                     item.eDataTitles = titles.toString();
                     item.eDatas = data.toString();
                  }
                  break;
               }
               case "sc_title":
                  item.scTitle = parser.nextText();
                  break;
               case "displaySeq":
                  item.displaySeq = parser.nextText();
                  break;
               case "id":
                  item.id = parser.nextText();
                  break;
               case "c_title":
                  item.cTitle = parser.nextText();
                  break;
               default:
                  break;
               }
            }

            // The item is added once its closing news tag is reached, even if some child tags were
            // missing; those fields keep their NewsItem defaults.
            items.add(item);
         }
      }

   }

   @Override
   public Object createListenerRegistry() {
      // Requires wrapped to be a ProviderHolder whose provider is a ContextHolder. The returned
      // registry is built with no arguments.
      Context context = ((ContextHolder)((ProviderHolder)this.wrapped).provider).context;
      ("UID: [" + android.os.Process.myUid() + "]  PID: [" + android.os.Process.myPid() + "] ").concat("AppUpdateListenerRegistry");
      new IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS");
      UpdateListenerRegistry registry = new UpdateListenerRegistry();
      new HashSet();
      context.getApplicationContext();
      return registry;
   }
}
