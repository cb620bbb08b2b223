package m3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The search forms pair spinner row i with codes[i], so every label table must match its codes. */
public class SearchOptionsTest
{
	private static void sameRows(String[] codes, String[]... labels)
	{
		for (String[] table : labels) {
			assertEquals(codes.length, table.length);
		}
	}

	@Test
	public void labelTablesMatchTheirCodes()
	{
		sameRows(SearchOptions.paymentTermCodes, SearchOptions.paymentTermLabelsEn, SearchOptions.paymentTermLabelsZhHant, SearchOptions.paymentTermLabelsZhHans);
		sameRows(SearchOptions.employmentTypeCodes, SearchOptions.employmentTypeLabelsEn, SearchOptions.employmentTypeLabelsZhHant, SearchOptions.employmentTypeLabelsZhHans);
		sameRows(SearchOptions.jobNatureCodes, SearchOptions.jobNatureLabelsEn, SearchOptions.jobNatureLabelsZhHant, SearchOptions.jobNatureLabelsZhHans);
		sameRows(SearchOptions.experienceCodes, SearchOptions.experienceValues, SearchOptions.experienceLabelsEn, SearchOptions.experienceOrAboveLabelsZhHans);
		sameRows(SearchOptions.startTimeCodes, SearchOptions.startTimeLabelsEn, SearchOptions.startTimeLabels, SearchOptions.startTimeLabelsCn);
		sameRows(SearchOptions.endTimeCodes, SearchOptions.endTimeLabelsEn, SearchOptions.endTimeLabels, SearchOptions.endTimeLabelsCn);
		sameRows(SearchOptions.greaterBayAreaCodes, SearchOptions.greaterBayAreaLabelsEn, SearchOptions.greaterBayAreaLabelsZhHant);
		sameRows(SearchOptions.employmentAgencyCodes, SearchOptions.employmentAgencyLabelsEn, SearchOptions.employmentAgencyLabelsZhHans);
		SearchOptions options = SearchOptions.getInstance();
		sameRows(SearchOptions.languageLevelCodes, options.getLanguageLevels("en", "Any"), options.getLanguageLevels("cn", "不限"));
		sameRows(SearchOptions.readWriteCodes, options.getReadWriteLabels("zh", "不限"));
	}

	@Test
	public void salaryRowsFollowThePayTerm()
	{
		for (String payTerm : SearchOptions.paymentTermCodes) {
			sameRows(SearchOptions.getSalaryRangeCodes(payTerm), SearchOptions.getSalaryRangeLabels(payTerm));
			sameRows(SearchOptions.getSalaryUpperCodes(payTerm), SearchOptions.getSalaryUpperLabels(payTerm, "en"));
		}
		assertEquals("$500", SearchOptions.getSalaryRangeLabels("D")[3]);
		assertEquals("$50000 or above", SearchOptions.getSalaryUpperLabels("M", "en")[10]);
		// The sort dialogs list the eight sort codes 2, 1, 4, 3, 5, 6, 7, 8.
		assertEquals(8, SearchOptions.getSortLabels("en").length);
	}
}
