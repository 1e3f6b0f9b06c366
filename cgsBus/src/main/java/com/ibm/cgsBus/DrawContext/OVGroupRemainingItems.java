package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.filter.ColumnDataToBins;
import com.avs.openviz3.filter.DataMath;
import com.avs.openviz3.filter.NodeDataSetupEnum;
import com.avs.openviz3.filter.SortDataArray;
import com.avs.openviz3.filter.SortOrderEnum;
import com.avs.openviz3.fw.OrderStyleEnum;
import com.avs.openviz3.fw.base.ComponentExceptionEvent;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.fw.base.IFieldSource;
import com.avs.openviz3.io.FieldInfo;
import com.avs.openviz3.layout.DiscreteAxisMap;
import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;
import com.ibm.cgsBus.Types.CGSTypeEnum;

/**
 * The purpose of this class is to take as its input a field (see IFieldSource)
 * and to aggregate certain bins depending on conditions applied to the field.
 * Problem Description: Given an input field containing bins, the first 'n'
 * bins will always be displayed, where 'n' is a user setting. Any remaining
 * bins, that individually meet a defined threshold condition will be averaged
 * or summed (depending on the user setting) so that they can all be represented
 * as an individual bin named 'other', where all the data for this bin is a sum
 * or average of all the bins for each series.
 * 
 *  The "indicesNotToAggregate" are also taken into account when working with bins
 *  in this class. These indices simply have their first values taken from each series.
 * 
 */
public class OVGroupRemainingItems implements ComponentExceptionListener {

	// Specify the constants for the offsets of the various calculated columns, for
	// each series, in order to use in calculations
	protected static final int OFFSET_INDEX = 0; //index is always the first series
	/**
	 * These offsets are added to the number of input series. With 3 series, the index is at 3, the
	 * series sum at 4, the threshold index at 5 and the max-items index at 6.
	 */
	protected static final int OFFSET_SERIES_SUM = 1;
	protected static final int OFFSET_THRESHOLD_INDEX = 2;
	protected static final int OFFSET_MAXITEM_INDEX = 3;
	
	protected String 			m_aggregatedItemLabel = "Other";
	protected CGSTypeEnum<CGSPropOthersGroupB.AggregateMode>	m_aggregationOperation = new CGSTypeEnum<CGSPropOthersGroupB.AggregateMode>(CGSPropOthersGroupB.AggregateMode.eAggregateAverage); // sum or average
	protected int 				m_maxItems;
	protected CGSTypeEnum<CGSPropOthersGroupB.ThresholdMode>	m_thresholdMode = new CGSTypeEnum<CGSPropOthersGroupB.ThresholdMode>(CGSPropOthersGroupB.ThresholdMode.eThresholdModePercentage); //Absolute or percentage
	protected double			m_minThresholdValue;
	protected int 				m_series[];
	protected int 				m_labelColumnIndex;
	protected IFieldSource    	m_outputField;
	protected int[] 			m_indicesNotToAggregate; // The indices in the input field data which shouldn't be aggregated into the 'Other' bin
	
	protected DataMath						m_addSeriesSumColumn; // Adds an additional column after the specified series, such that index is the first column
	protected DataMath						m_removeNullsColumn; // Remove any null values in the data.
	protected SortDataArray					m_sortSeriesSumField; // sort on series sum in descending order, so highest values will be first in list
	protected SortDataArray					m_sortByIndex; // sort on index, so the bins are back in order to be aggregated for each series
	protected DataMath						m_addThresholdColumn;
	protected DataMath						m_addMaxItemsColumn; // Takes the value of either the series or a 'break limit', numValues, which is then used by the DiscreteAxisMap filter
	protected ColumnDataToBins				m_binGroupedField;
	protected DiscreteAxisMap				m_filterAxisMap; // Populates array of tickLabels from the specified column, uniquely. The index into these tick labels can then be used to group the data into the various bins
	/**
	 * Shows the raw input field, so the series count and series types come from before any columns
	 * are added.
	 */
	protected FieldInfo						m_inputFieldInfo = new FieldInfo(); // If a field is passed in, then this stores the number of node data etc...
	
	/**
	 * Constructor
	 */
	public OVGroupRemainingItems() {
		// input field info object is used to get the number of node data when aggregating the data.
		m_inputFieldInfo.addComponentExceptionListener(this);
		
		// create 1st extra column after definition of the input field. This filter will simply populate any null values with 0.
		m_removeNullsColumn = new DataMath();
		m_removeNullsColumn.addComponentExceptionListener(this);		
		
		// Now create the column to calculate the sum of the various series
		m_addSeriesSumColumn = new DataMath();
		// The pipeline order is: nulls to 0, add index and sum, sort by sum descending, threshold,
		// max items, sort by index, axis map, bins. The threshold and max-items steps depend on
		// the descending sort.
		m_addSeriesSumColumn.connectInputField(m_removeNullsColumn.getOutputField());
		m_addSeriesSumColumn.addComponentExceptionListener(this);
		
		// Now create the sort field on the 'series sum' column
		m_sortSeriesSumField = new SortDataArray();
		m_sortSeriesSumField.connectInputField(m_addSeriesSumColumn.getOutputField());
		m_sortSeriesSumField.addComponentExceptionListener(this);
		
		// Create the threshold column
		m_addThresholdColumn = new DataMath();
		m_addThresholdColumn.connectInputField(m_sortSeriesSumField.getOutputField());
		m_addThresholdColumn.addComponentExceptionListener(this);
		
		// create the max items column
		m_addMaxItemsColumn = new DataMath();
		m_addMaxItemsColumn.connectInputField(m_addThresholdColumn.getOutputField());
		m_addMaxItemsColumn.addComponentExceptionListener(this);
		
		// sort on by index
		m_sortByIndex = new SortDataArray();
		m_sortByIndex.connectInputField(m_addMaxItemsColumn.getOutputField());
		m_sortByIndex.addComponentExceptionListener(this);
		
		// Create the discreteAxisMap to fill the list of tickLabels to be used for grouping
		m_filterAxisMap = new DiscreteAxisMap();
		m_filterAxisMap.addComponentExceptionListener(this);
		// The axis map reads the index-sorted output, so its labels appear in the original record
		// order.
		m_filterAxisMap.connectInputField(m_sortByIndex.getOutputField());
		m_filterAxisMap.setUnique(true);
		m_filterAxisMap.setOrderStyle(OrderStyleEnum.ENCOUNTERED); // Use the order in which they phrase in the input field
										    			
		// create the bin field. This will be used to aggregate the bins for each series
		m_binGroupedField = new ColumnDataToBins();
		m_binGroupedField.addComponentExceptionListener(this);
		// Binning reads the max-items output directly, not the re-sorted one. Grouping uses the
		// axis map built from the sorted copy.
		m_binGroupedField.connectInputField(m_addMaxItemsColumn.getOutputField());
		m_binGroupedField.setXAxisMap(m_filterAxisMap.getOutputAxisMap());
		
		// finally, set the output of this class to be the output of the last field
		m_outputField = m_binGroupedField.getOutputField(); 
	}

	
	protected void debug() {
		System.out.println("***DEBUG****");
		System.out.println("m_removeNullsColumn...");
		System.out.println(m_removeNullsColumn.getExpression());
		checkOutputFieldValues(this.m_removeNullsColumn.getOutputField());
		System.out.println("m_addSeriesSumColumn...");
		System.out.println(m_addSeriesSumColumn.getExpression());
		checkOutputFieldValues(this.m_addSeriesSumColumn.getOutputField());
		System.out.println("m_sortSeriesSumField...");
		checkOutputFieldValues(this.m_sortSeriesSumField.getOutputField());
		System.out.println("m_addThresholdColumn...");
		System.out.println(this.m_addThresholdColumn.getExpression());
		checkOutputFieldValues(this.m_addThresholdColumn.getOutputField());
		System.out.println("m_addMaxItemsColumn...");
		System.out.println(this.m_addMaxItemsColumn.getExpression());
		checkOutputFieldValues(this.m_addMaxItemsColumn.getOutputField());
		System.out.println("m_sortByIndex...");				
		checkOutputFieldValues(this.m_sortByIndex.getOutputField());		
		System.out.println("m_binGroupedField...");
		System.out.println("m_indicesNotToAggregate.length: " + m_indicesNotToAggregate.length);
		checkOutputFieldValues(this.m_binGroupedField.getOutputField());
	}
	
	/**
	 * Main update to this class to perform all the necessary calculations. Should be called first, before
	 * retrieving the output field.
	 */
	public void update() {
		// The expressions must be set before the sorts and indices below are configured.
		// connectInputField, setLabelAndSeriesIndices and setIndicesNotToAggregate must all have
		// been called first.
		updateRemoveNullsExpression(this.m_series); // Scrap all null data
		updateSeriesSumExpression(this.m_series); // Calculate sum of series data
		// The percentage threshold reads the sum column, so the sum expression must already be
		// set.
		updateThresholdExpression(getAbsoluteThresholdValue()); // Add column to postion for processing of threshold condition
		updateMaxItemsExpression(); // Add column to position for processing of max items condition
		
		// Specify items to sort on for each filter, to make this code more readable.
		int numUserSeries = m_inputFieldInfo.getNumberNodeData(); // The number of user specified series (already imported)
		int offset_index 		= numUserSeries + OFFSET_INDEX;
		int offset_seriesSum 	= numUserSeries + OFFSET_SERIES_SUM;
		int offset_maxItemIndex	= numUserSeries + OFFSET_MAXITEM_INDEX;
		
		// Sort descending on series sum.
		m_sortSeriesSumField.addSort(offset_seriesSum, SortOrderEnum.DESCENDING);
		// Set up the filterAxisMap with the value for the maxItems column.
		m_filterAxisMap.setValueArrayIndex(offset_maxItemIndex);
		
		// Populate bin field
		m_binGroupedField.setXNodeDataIndex(offset_maxItemIndex);
		
		// Sort ascending on index, to put the records back in order.
		m_sortByIndex.addSort(offset_index, SortOrderEnum.ASCENDING);

		aggregateBinData(numUserSeries);
	}

	/**
	 * Returns the threshold limit to use based on whether the user specified an absolute threshold
	 * value or a percentage threshold value. If the user has specified a minimum percentage
	 * threshold value, then the actual absolute threshold limit will need to be calculated based
	 * on the sum over the others series for the chart
	 * 
	 */
	protected double getAbsoluteThresholdValue() {
		double absoluteThreshold = 0;
		if (m_thresholdMode.getValue() == CGSPropOthersGroupB.ThresholdMode.eThresholdModeAbsolute) {
			absoluteThreshold = m_minThresholdValue;
		} else if (m_thresholdMode.getValue() == CGSPropOthersGroupB.ThresholdMode.eThresholdModePercentage) {
			if (m_minThresholdValue > 0) { // if user is specifying zero, then avoid the overhead of this calculation
				// For example, a chart total of 2000 with a 5 percent threshold gives an absolute
				// limit of 100.
				absoluteThreshold = calculateTotalForChart() * m_minThresholdValue / 100;
			}			
		} else {
			// Shouldn't get to here
			CMHelper.CGS_ASSERT(false, "invalid threshold mode");
		}
		
		return absoluteThreshold;

	}

	/**
	 * Aggregate the values of each series using the bin functionality based on the filter.
	 * Any string series, and any series listed in the indices not to aggregate, are excluded from the
	 * aggregation and will have the first data value found for each bin put into the final list
	 * of values
	 */
	protected void aggregateBinData(int numUserSeries) {
		// Set up the operation to be performed by the bin for each series
		NodeDataSetupEnum	operation = NodeDataSetupEnum.SUM;
		if (m_aggregationOperation.getValue() == CGSPropOthersGroupB.AggregateMode.eAggregateAverage) {
			operation = NodeDataSetupEnum.MEAN;
		}
		
		for (int i = 0; i < numUserSeries; i ++) {
			// If this series is a string series then set operation to be FIRST, otherwise keep the operation set above
			boolean aggregatable = true;
			// String series cannot be summed or averaged, so they take the first value of each
			// bin.
			if (m_inputFieldInfo.getNodeDataClass(i) == String.class) {
				aggregatable = false;
			}
			
			// If this particular series index is one of the indices which shouldn't be aggregated, then set FIRST as well
			for (int j = 0; j < m_indicesNotToAggregate.length; j++) {
				if (i == m_indicesNotToAggregate[j]) {
					aggregatable = false;
				}
			}
			
			if (aggregatable) {
				m_binGroupedField.addNodeDataSpec(i, operation);
			} else {
				// Either a string series or series not to be aggregated, take first value from data series
				// and add this to the final list
				m_binGroupedField.addNodeDataSpec(i, NodeDataSetupEnum.FIRST);
			}
		}
	}

	/**
	 * Set up the expression to 'remove' all nulls from the numbered series of the input
	 * field. The expression will basically just assign any series value that returns 
	 * null to be 0
	 * 
	 */
	protected void updateRemoveNullsExpression(int[] seriesToSum) {
		// Null series values become 0, so both the sum and the binning see numbers.
		StringBuilder nullExpr = new StringBuilder("output=input;"); // Set up all the input coords to the output coords, then we can overwrite specific indices
		for (int i = 0; i < seriesToSum.length; i++) {
			// For series 2 this produces: output[2]=input[2]==null?0:input[2];
			nullExpr.append("output[" + seriesToSum[i] + "]=input[" + seriesToSum[i] + "]==null?0:input[" + seriesToSum[i] + "];");
		}
		
		m_removeNullsColumn.setExpression(nullExpr.toString());
	}

	/**
	 * Set up the expression to sum/average the specified series.
	 */
	protected void updateSeriesSumExpression(int[] seriesToSum) {
		
		// Appends the record index and then the sum. For series {1,2} in average mode, the sum
		// part is output[numInputs+1]=(input[1]+input[2])/2;
		StringBuilder addSumSeriesExpression = new StringBuilder("output=input;output[numInputs]=index;"); // Set up the index of each value
		for (int i = 0; i < seriesToSum.length; i++) {
			if (i == 0) {
				// First time through, set up initial calculation and open opening bracket, if calculating average.
				addSumSeriesExpression.append("output[numInputs+1]=");
				if (m_aggregationOperation.getValue() == CGSPropOthersGroupB.AggregateMode.eAggregateAverage) {
					addSumSeriesExpression.append("(");
				}
			} else {
		 		// nth time through, add next input to current output and we will loop again
			    addSumSeriesExpression.append("+");
			}
					
			// Next add in the value for the current series to the output column
			addSumSeriesExpression.append("input[" + seriesToSum[i] + "]");
		}
		
		// If calculating average, then add on the closing bracket and divide the sum so far by the number of series
		if (m_aggregationOperation.getValue() == CGSPropOthersGroupB.AggregateMode.eAggregateAverage) {
			// An empty series array adds no sum term, and in average mode it divides by 0.
			addSumSeriesExpression.append(")/" + seriesToSum.length);
		}
	 			 
		addSumSeriesExpression.append(";");		 		
		m_addSeriesSumColumn.setExpression(addSumSeriesExpression.toString());
	}
	
	/**
	 * Set up the expression to 'filter' out the values which don't meet the absolute threshold 
	 * limit.
	 * 
	 * This function will simply populate whether each series value meets the threshold condition.
	 * The actual break point for the list and the creation of the 'Other' item will be applied
	 * afterwards.
	 * 
	 */
	protected void updateThresholdExpression(double absoluteThreshold) {
		int numUserSeries = m_inputFieldInfo.getNumberNodeData(); // The number of user specified series
		int offset_index = numUserSeries + OFFSET_INDEX; // The offset to the index column
		
		StringBuilder thresholdExpression = new StringBuilder("output=input;");
		if (m_minThresholdValue > 0) {
			// The last input column holds the series sum, store the value for this column in the specified output column
			thresholdExpression.append("output[" + offset_index + "]=input[numInputs-1]>=" + absoluteThreshold + "?input[" + offset_index + "]:numValues;");
			// Now set up the label column
			thresholdExpression.append(getThresholdStringToSetGroupedColumnLabel(m_labelColumnIndex, absoluteThreshold)); 
			// Now set up the column following the label column for the 'other' bin
			thresholdExpression.append(getThresholdStringToSetGroupedColumnLabel(m_labelColumnIndex+1, absoluteThreshold)); 
			// Finally, to keep the data flowing, set up the series index to be the current record index, if the threshold is matched
			thresholdExpression.append("output[numInputs]=input[numInputs-1]>=" + absoluteThreshold + "?index:numValues;");
		} else {
			// No threshold specified, so simply set up series index to the current record index
			thresholdExpression.append("output[numInputs]=index;");
		}		
		 		 
		m_addThresholdColumn.setExpression(thresholdExpression.toString());
	}
	
	/**
	 * Builds the expression that keeps the value of the given column if the series sum
	 * meets the threshold, otherwise replaces it with the aggregated item label.
	 * 
	 */
	protected String getThresholdStringToSetGroupedColumnLabel(int labelIndex, double absoluteThreshold) {
		StringBuilder retVal = new StringBuilder();
		retVal.append("output[");
		retVal.append(labelIndex);
		retVal.append("]=input[numInputs-1]>=");
		retVal.append(absoluteThreshold);
		retVal.append("?input[");
		retVal.append(labelIndex);
		retVal.append("]:\"");
		retVal.append(m_aggregatedItemLabel);
		retVal.append("\";");
			
		return retVal.toString();
	}
	
	/**
	 * Set up the expression to 'filter' out the values which don't fall within the top N
	 * threshold.
	 * 
	 * The columns have NOW been sorted in descending order and so this function will basically
	 * determine which column and value exceeds the maxItems threshold. All those coming after this
	 * will be used to populate the 'other' column. All those before this can be copied across with
	 * their current value.
	 * 
	 */
	protected void updateMaxItemsExpression() {
		int numUserSeries = m_inputFieldInfo.getNumberNodeData(); // The number of user specified series
		int offset_index = numUserSeries + OFFSET_INDEX; // The offset to the index column
		
		StringBuilder maxItemsExpression = new StringBuilder("output=input;");
		if (m_maxItems > 0) {
			// Keep the value of the index column for the first items, otherwise set it to the break limit
			maxItemsExpression.append("output[" + offset_index + "]=index<" + (m_maxItems - 1) + "?input[" + offset_index + "]:numValues;");
			maxItemsExpression.append(getMaxItemsStringToSetGroupedColumnLabel(m_labelColumnIndex)); 
			// Now set up the column following the label column for the 'other' bin
			maxItemsExpression.append(getMaxItemsStringToSetGroupedColumnLabel(m_labelColumnIndex + 1)); 
			// Finally, to keep the data flowing, copy the threshold column for the first items, otherwise set the break limit
			maxItemsExpression.append("output[numInputs]=index<" + (m_maxItems - 1) + "?input[numInputs-1]:numValues;");
		} else {
			// No max items specified, so simply copy the threshold column
			maxItemsExpression.append("output[numInputs]=input[numInputs-1];");
		}		
		 		 
		m_addMaxItemsColumn.setExpression(maxItemsExpression.toString());
	}

	/**
	 * Builds the expression that keeps the value of the given column for the first items,
	 * otherwise replaces it with the aggregated item label.
	 * 
	 */
	protected String getMaxItemsStringToSetGroupedColumnLabel(int labelIndex) {
		StringBuilder retVal = new StringBuilder();
		retVal.append("output[");
		retVal.append(labelIndex);
		// The label is kept when there are exactly maxItems records in total, so the last record
		// is not renamed "Other" when it would stand alone.
		retVal.append("]=(index<");
		retVal.append(m_maxItems - 1);
		retVal.append("||");				
		retVal.append("numValues==" + m_maxItems);
		retVal.append(")?input[");
		retVal.append(labelIndex);
		retVal.append("]:\"");
		retVal.append(m_aggregatedItemLabel);
		retVal.append("\";");
		return retVal.toString();
	}

	/**
	 * Function to sum the values of the series sum column, which is the last
	 * column of the output of the series sum filter.
	 */
	protected double calculateTotalForChart()
	{
		FieldInfo fieldInfo = new FieldInfo();
		fieldInfo.addComponentExceptionListener(this);
		fieldInfo.connectInputField(m_addSeriesSumColumn.getOutputField());
		
		// The sum is the last column of the series-sum output. It reads the pipeline output, so
		// the input must already be connected.
		int num = fieldInfo.getNumberNodeData();  
		int size = fieldInfo.getNumCoordinates();
		double totalForChart = 0;
		double data[] = null;
		data = fieldInfo.getNodeDataSubarrayAsNumber(num-1, 0, size);
		
		// Nulls have already been turned into 0 upstream, so every value adds cleanly.
		for(int j=0; j<size; j++) 
			totalForChart += data[j];
		
		return totalForChart;
	}
	
	/**
	 * Connects the input of the filter to the output of the field which this object
	 * should aggregate the bins for.
	 */
	public void connectInputField(IFieldSource inputField) {
		// Both the info reader and the first filter must see the same input field.
		m_inputFieldInfo.connectInputField(inputField);
		m_removeNullsColumn.connectInputField(inputField);
	}
	
	public IFieldSource getOutputField() {
		return m_outputField;
	}
	
	
	public String getAggregatedItemLabel() {
		return m_aggregatedItemLabel;
	}

	public void setAggregatedItemLabel(String aggregatedItemLabel) {
		m_aggregatedItemLabel = aggregatedItemLabel;
	}

	public CGSPropOthersGroupB.AggregateMode getAggregationOperation() {
		return m_aggregationOperation.getValue();
	}

	public void setAggregationOperation(CGSPropOthersGroupB.AggregateMode aggregationOperation) {
		this.m_aggregationOperation.setValue(aggregationOperation);
	}

	public int getMaxItems() {
		return m_maxItems;
	}

	public void setMaxItems(int maxItems) {
		m_maxItems = maxItems;
	}

	public CGSPropOthersGroupB.ThresholdMode getThresholdMode() {
		return m_thresholdMode.getValue();
	}

	
	public double getMinThresholdValue() {
		return m_minThresholdValue;
	}

	
	/**
	 * Stores the min threshold value, which is then used for comparison
	 * when using the OTHER chart filter
	 */
	public void setMinThresholdValue(double minThresholdValue, CGSPropOthersGroupB.ThresholdMode thresholdMode) {
		m_minThresholdValue = minThresholdValue;
		m_thresholdMode.setValue(thresholdMode);
	}

	/**
	 * Set the column index, beyond the last configured series, where the label is for
	 * the 'other' series. Also, set the array of indices where 'value' data is to be summed,
	 * or averaged
	 */
	public void setLabelAndSeriesIndices(int labelColumnIndex, int[] series) {
		// The label column and the column after it are both rewritten to the aggregated label.
		m_labelColumnIndex = labelColumnIndex;
		m_series = series;
	}
	
	/**
	 *  Exception handling
	 */
    public void exceptionOccurred(ComponentExceptionEvent pEvent) {
        // Pass the exception on to the open viz helper
    	OVHelper.outputAVSException(pEvent);
   }
    
    
	/**
	 * Must be set before update. A null array makes aggregateBinData fail.
	 */
	public void setIndicesNotToAggregate(int[] indicesNotToAggregate) {
		m_indicesNotToAggregate = indicesNotToAggregate;
	}

	
	/**
	 * Static method to print the values of each series within the specified
	 * fieldsource. String series and numeric series are printed accordingly.
	 * 
	 */
	public static void checkOutputFieldValues(IFieldSource outputField) {
		// Prints only string, double and int series. Series of other types print as empty
		// brackets.
		String lineLength = "----------------------------------------";
		FieldInfo fieldInfo = new FieldInfo();
		fieldInfo.connectInputField(outputField);
		
		int numSeries = fieldInfo.getNumberNodeData();
		int numCoords = fieldInfo.getNumCoordinates();
		System.out.println(lineLength);
		System.out.println("Contents of outputField are:");		
		for (int i = 0; i < numSeries; i++) {
			// Need to extract the data from the field
			String stringSeriesArray[] = null;
			double numberSeiresArray[] = null;
			Class seriesClass = fieldInfo.getNodeDataClass(i);
			if (seriesClass == String.class) {
				stringSeriesArray = fieldInfo.getNodeDataSubarrayAsString(i, 0, numCoords);
			} else if (seriesClass == double.class || seriesClass == int.class) {
				numberSeiresArray = fieldInfo.getNodeDataSubarrayAsNumber(i, 0, numCoords);
			}

			System.out.print("" + i + " : [");
			if (stringSeriesArray != null) {
				for (int j = 0; j < stringSeriesArray.length; j++) {
					System.out.print(stringSeriesArray[j]);
					if (j < stringSeriesArray.length - 1) {
						System.out.print(", ");
					}
				}				
			} else if (numberSeiresArray != null) {
				for (int j = 0; j < numberSeiresArray.length; j++) {
					System.out.print(numberSeiresArray[j]);
					if (j < numberSeiresArray.length - 1) {
						System.out.print(", ");
					}
				}
			}
			System.out.println("]");			
		}
		System.out.println(lineLength);
	}
}
