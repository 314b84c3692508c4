/*
 * Declares four comparisons of two strings, one per field kind, each returning an int.
 */
package unnamed;

public interface ItemComparator {
	int compareNames(String a, String b);
	int compareTitles(String a, String b);
	int compareCodes(String a, String b);
	int compareUrls(String a, String b);
}
