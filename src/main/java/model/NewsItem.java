package model;

import entity.WhatsNewItem;

/**
 * One What's New entry as WhatsnewsProcessor reads it; targets and labels are the links of the
 * entry the screen has open.
 */
public class NewsItem extends WhatsNewItem {
    public String[] targets;
    public String[] labels;
}
