package model;

/**
 * The job list row under the name the parsers and the bookmark load use; entity.JobItem holds it.
 */
public class JobItem extends entity.JobItem {
}
