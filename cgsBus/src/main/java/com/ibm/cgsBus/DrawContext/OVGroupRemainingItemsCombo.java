package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.filter.SortOrderEnum;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.ibm.cgsBus.Common.CMHelper;

import java.util.ArrayList;

public class OVGroupRemainingItemsCombo extends OVGroupRemainingItems implements ComponentExceptionListener
{
	private int m_categoryCount;
	private int m_cat0IndicesColumnIndex;
	
	/**
	 * The count must be set with setCategoryCount before this call.
	 */
	public void update(String aggregateLabelSepString, boolean aggregateLabelNoSep)
	{
		// Separate multiple category and single category calculate logic.
		if(m_categoryCount <= 1)
			super.update();
		else
			multipleCategoryUpdate(aggregateLabelSepString, aggregateLabelNoSep);
	}

	private void multipleCategoryUpdate(String aggregateLabelSepString, boolean aggregateLabelNoSep)
	{
        updateRemoveNullsExpression(m_series);
        updateSeriesSumExpression(m_series);

        // update threshold field - value(%) threshold, for multiple category case.
        updateMultipleCategoryThresholdExpression( getAbsoluteThresholdValue(), aggregateLabelSepString, aggregateLabelNoSep);

        // update max items field - count threshold, for multiple category case.
        updateMultipleCategoryMaxItemsExpression( aggregateLabelSepString, aggregateLabelNoSep);
        
        // When updating field info just for grouping field, instead of an upper-layer pipeline update,
        // we have to appropriate the latest pipeline output field info by ourselves.
 		int numFlowIndices = m_inputFieldInfo.getNumberNodeData();
        
		// we need to update the followings -
		// - sort field (by category 0 indices, then by the second summed data value)
		int	primarySumColumn = numFlowIndices + 0,
 			secondarySumColumn = numFlowIndices + 1,
 			keyIndexColumn = numFlowIndices + 3;
		SortOrderEnum sort = SortOrderEnum.ASCENDING;
		// Sorting by category first keeps each category's rows next to each other, as
		// getCategoryRanges expects. Within a category, larger sums come first, so the max items
		// cut keeps the largest.
		m_sortSeriesSumField.addSort( m_cat0IndicesColumnIndex, sort );
		sort = SortOrderEnum.DESCENDING;
		m_sortSeriesSumField.addSort( secondarySumColumn, sort );
		
        // - value array index of filtering map (to be the key index value)
		m_filterAxisMap.setValueArrayIndex( keyIndexColumn );
		
        // - bin grouped field: values sum, and key index value
		m_binGroupedField.setXNodeDataIndex( keyIndexColumn );
		
        // - sort by key index (index 0 in updated present input field)
        sort = SortOrderEnum.ASCENDING;
 		// The comment above says index 0; this line uses column numFlowIndices + 0.
 		m_sortByIndex.addSort( primarySumColumn, sort );

 		aggregateBinData(numFlowIndices);
	}

	/**
	 * update threshold bar value threshold expression, for multiple category case. 
	 */
	protected void updateMultipleCategoryThresholdExpression( double threshold, String aggregateLabelSepString, boolean aggregateLabelNoSep)
	{
		StringBuilder expression = new StringBuilder( "output=input;" );
		
		if ( m_minThresholdValue > 0 )
		{
			int numFlowIndices = m_inputFieldInfo.getNumberNodeData();
			int numOriginalCoordinates = m_inputFieldInfo.getNumCoordinates();
			int originalKeyIndexColumn = numFlowIndices + 0;

			int[] categoryRanges = getCategoryRanges();
			
			// add updated key index value
			expression.append( "output[" + originalKeyIndexColumn +
					"]=input[numInputs-1]>=" + threshold +
					"?input[" + originalKeyIndexColumn + "]:numValues;" );

			// add updated label value
			if ( !aggregateLabelNoSep && m_categoryCount > 1 )
			{
				// concatenate the original label field with the aggregate label string, excluding the last category
				int originalLabelColumn = m_labelColumnIndex + 1;
				expression.append( "output[" + m_labelColumnIndex +
						"]=input[numInputs-1]>=" + threshold +
						"?input[" + m_labelColumnIndex +
						"]:input[" + originalLabelColumn + "] + \"" + aggregateLabelSepString + m_aggregatedItemLabel + "\";" );
			}
			else
			{
				// don't include the original label in the aggregate label
				expression.append( "output[" + m_labelColumnIndex +
						"]=input[numInputs-1]>=" + threshold +
						"?input[" + m_labelColumnIndex + "]:\"" + m_aggregatedItemLabel + "\";" );
			}
			
			// add updated category 0 column
			int updatedCat0IndicesColumnIndex = m_labelColumnIndex + m_categoryCount;
			expression.append( "output[" + updatedCat0IndicesColumnIndex +
					"]=input[numInputs-1]>=" + threshold + 
					"?input[" + updatedCat0IndicesColumnIndex + "]:\"" + m_aggregatedItemLabel + "\";" );
			
			// add updated key index value (new key index value column)
			expression.append( "output[numInputs]=input[numInputs-1]>=" + threshold +
					"?index:numValues;" );
			
			// if the field is a prefiltered column, we need to adjust the key index values based
			// on the category ranges
			for ( int i = 0; i < numOriginalCoordinates; i++ )
			{
				// look for current output index to be equal to max index
				expression.append( "output[numInputs]=(output[numInputs]==" + "numValues" + "&&"
						+ "index==" + i + ")" + "?" + getGroupedIndexFromCategoryRange( i, categoryRanges ) + ":output[numInputs];" );
			}
		}
		else
			expression.append( "output[numInputs]=index;" );
        
        // set updated formula for threshold field
        m_addThresholdColumn.setExpression( expression.toString() );
    }

	/**
	 * update max items field expression, for multiple category case.
	 */
	private void updateMultipleCategoryMaxItemsExpression( String aggregateLabelSepString, boolean aggregateLabelNoSep)
	{
		String s = "output=input;";
		
		if ( m_maxItems > 0 )
		{
			int numFlowIndices = m_inputFieldInfo.getNumberNodeData();
			int numOriginalCoordinates = m_inputFieldInfo.getNumCoordinates();
			int originalKeyIndexColumn = numFlowIndices + 0;
			
			int[] categoryRanges = getCategoryRanges();
			
			// determine whether the input field contains any category ranges that might
			// be cut off by the max items threshold
			// note we need to omit the NullLabel category which is still in this input field
			// since the combo box threshold filter does not appear after the null filter
			String condition = "(";
			// The loop stops one short of the last range start, so the last category (the
			// NullLabel category, per the note above) is never tested against the limit. If there
			// are fewer than two starts, the condition is "()".
			for ( int i = 0; i < categoryRanges.length-1; i++ )
			{
				// Each range runs from categoryRanges[i] up to but not including
				// categoryRanges[i+1]. With starts {0,4,9} and m_maxItems 3, a row is cut when it
				// is index>=2&&index<4&&4!=3, or index>=6&&index<9&&5!=3; a range exactly
				// m_maxItems wide is never cut.
				int rangeWidth = categoryRanges[i+1] - categoryRanges[i];
				if ( i > 0 )
					condition += "||";
				condition += "(" + "index>=" + ( categoryRanges[i] + m_maxItems - 1 ) + "&&" + "index<" + categoryRanges[i+1] + "&&" + rangeWidth + "!=" + m_maxItems + ")";
			}
			condition += ")";
			
			// set new key index value to the final coordinate if the above condition
			// is satisfied, else set to input value
			s += "output[numInputs]=" + condition + "?numValues:input[numInputs-1];";
			
			// add updated key index column
			s += "output[" + originalKeyIndexColumn + "]=" + 
			"(output[numInputs]==numValues)" + "?numValues:input[" + originalKeyIndexColumn + "];";

			// add updated label value
			if ( !aggregateLabelNoSep && m_categoryCount > 1 )
			{
				// concatenate the original label field with the aggregate label string, excluding the last category
				int originalLabelColumn = m_labelColumnIndex + 1;
				s += "output[" + m_labelColumnIndex +
						"]=" + "(output[numInputs]==numValues)" +
						"?input[" + originalLabelColumn + "] + \"" + aggregateLabelSepString + m_aggregatedItemLabel + "\":input[" + m_labelColumnIndex + "];";
			}
			else
			{
				// don't include the original label in the aggregate label
				s += "output[" + m_labelColumnIndex +
						"]=" + "(output[numInputs]==numValues)" +
						"?\"" + m_aggregatedItemLabel + "\":input[" + m_labelColumnIndex + "];";
			}
			
			// add updated category 0 column
			int updatedCat0IndicesColumnIndex = m_labelColumnIndex + m_categoryCount;
			s += "output[" + updatedCat0IndicesColumnIndex +
					"]=" + "(output[numInputs]==numValues)" +
					"?\"" + m_aggregatedItemLabel + "\":input[" + updatedCat0IndicesColumnIndex + "];";

			// if the field is a prefiltered column, we need to adjust the key index values based
			// on the category ranges
			for ( int i = 0; i < numOriginalCoordinates; i++ )
			{
				// look for current output index to be equal to max index
				s += "output[numInputs]=" + "(output[numInputs]==numValues" + "&&" + "index==" + i + ")" + "?" + getGroupedIndexFromCategoryRange( i, categoryRanges ) + ":output[numInputs];";
			}
		}
		else
			s += "output[numInputs]=input[numInputs-1];";

		m_addMaxItemsColumn.setExpression( s );
	}

	/**
	  *  Return array of category indices into the original column which are the start index of each category range
	  */
	 private int[] getCategoryRanges() 
	 {
		   int originalIndicesCount = m_inputFieldInfo.getNumCoordinates();		   
	       // get the category array
	       double rawCatIndices[] = m_inputFieldInfo.getNodeDataSubarrayAsNumber(m_cat0IndicesColumnIndex, 0, originalIndicesCount);

	       ArrayList<Integer> tmp = new ArrayList<Integer> ();
	       // The sentinel -1 makes row 0 always open a range, unless its value is itself -1.
	       double prev = -1;

	       // set up dynamic array list to hold breakpoints
	       double tmpVals = rawCatIndices[0];
	       for ( int i = 0; i < rawCatIndices.length; i++ ) {
	         double val = rawCatIndices[i];
	         // Only changes between adjacent rows count, so the input must already be grouped by
	         // category index. A category that shows up again after a different one gets a second
	         // range start.
	         if ( val != prev ) {
	           tmp.add( i );
	           prev = val;
	         }
	       }

	       // transfer these ranges to an array
	       int ranges[] = new int[tmp.size()+1];
	       for ( int i = 0; i < tmp.size(); i++ ) 
	         ranges[i] = tmp.get(i);

	       // set last element to index count
	       ranges[ranges.length-1] = rawCatIndices.length;
	       
	       return ranges;
	 }
		
	/**
	 * Returns the last row of the range holding inputIndex. With ranges {0,2,5}, index 3 gives 4.
	 * An index at or past the final sentinel fails the assertion and falls back to 0.
	 */
	private int getGroupedIndexFromCategoryRange( int inputIndex, int ranges[] ) {
	    for ( int i = 0; i < ranges.length; i++ )
	      if ( ranges[i] > inputIndex )
	        return ranges[i] - 1;
	    CMHelper.CGS_ASSERT( false, "index is not found in the category ranges" );
	    return 0;
	}
	/**
	 * for combo chart, sometimes we may need to set category's count.
	 * @param count
	 */
	public void setCategoryCount(int count)
	{
		m_categoryCount = count;
	}
	
	public void setCat0IndicesColumn(int column)
	{
		m_cat0IndicesColumnIndex = column;
	}
}
