package com.ibm.cgsBus.DrawContext;

import com.avs.openviz3.filter.DataMath;
import com.avs.openviz3.fw.base.ComponentExceptionListener;
import com.avs.openviz3.io.FieldInfo;
import com.ibm.cgsBus.Properties.CGSPropOthersGroupB;

/*
  OVGroupRemainingItemsPareto is a component which is similar to the non-cumulative variant.
  But cumulative line should be plotted for pareto charts.
  It adds a cumulative line column after grouping all remaining items into one bin.
  The cumulative line column is the last series of the output field. Its value is calculated according 
  to the binned bar series data, and field coordinate.
 */
public class OVGroupRemainingItemsPareto extends OVGroupRemainingItems implements ComponentExceptionListener
{
	protected DataMath m_cumulativeLineColumn;
	public OVGroupRemainingItemsPareto()
	{
		super();
		m_cumulativeLineColumn = new DataMath();
		m_cumulativeLineColumn.connectInputField( m_binGroupedField.getOutputField() );
		m_cumulativeLineColumn.addComponentExceptionListener(this);
		// The output now comes from the cumulative line stage that follows binning, not from the
		// binned field itself.
		m_outputField = m_cumulativeLineColumn.getOutputField();
	}

	@Override
	public void update()
	{
		super.update();
		updateCumulativeLineExpression();
	}
	
	@Override
	protected void updateSeriesSumExpression( int series[] ) {
		super.updateSeriesSumExpression( getBarSeries() );
	}
	
	private int[] getBarSeries(){
		// "cumulative line" is the last series,
		// so we make a reduced series for bar calculation.
		int barSeries[] = new int[m_series.length-1];
		for ( int i = 0; i < barSeries.length; i++ ){
			barSeries[i] = m_series[i];
		}
		return barSeries;
	}

	protected void updateCumulativeLineExpression()
	{
		FieldInfo tempFieldInfor = new FieldInfo();
		tempFieldInfor.addComponentExceptionListener(this);
		tempFieldInfor.connectInputField(m_binGroupedField.getOutputField());
  		// Uses the first dimension of the node data 0 of the binned field as the number of cells
  		// added up in the cumulative line.
  		int cellDataDim = tempFieldInfor.getNodeDataDims(0)[0];
        StringBuilder expression = new StringBuilder( "output=input;" );
        // add line column value
        int barSeries[] = getBarSeries();
        for(int i = 0; i < barSeries.length; i++){
        	if(i == 0 ){
	        	expression.append( "output[numInputs]=" );
	        	if(m_aggregationOperation.getValue() == CGSPropOthersGroupB.AggregateMode.eAggregateAverage)
	        		expression.append("(");
        	}
        	else{
        		expression.append("+");
        	}
        	expression.append("input["+barSeries[i] + "]");
        }
        // In average mode the sum is divided by the number of bar series, e.g. (a+b+c)/3.
        if(m_aggregationOperation.getValue() == CGSPropOthersGroupB.AggregateMode.eAggregateAverage)
    		expression.append(")/"+barSeries.length);
        expression.append(";");
        //compute all the values
        String denominator = "(0";
        for(int dim = 0; dim < cellDataDim; dim++){
        	denominator += "+" + "output[numInputs]{" + dim +"}";
        }
        denominator += ")";
        // The line is written into the last series column, which was left out of the bar sums.
        int lineColumnIndex = m_series[m_series.length - 1] ;
        expression.append( "output[" + lineColumnIndex +
        		"]=" + "output[numInputs]" +
        				"/" + denominator + "*" + 100 +
        				";" );
        // Running sum: cell dim adds the value already stored in cell dim-1. Steps go in
        // increasing dim, so each cell adds a value that is already cumulative. For percentages
        // 50,30,20 this gives 50,80,100.
        for(int dim = 1; dim < cellDataDim; dim++){
        	expression.append( 
        			"output[" + lineColumnIndex+ "]=" + "index" + "==" + dim +
	        			"?" + "output[" + lineColumnIndex +"]" + "+" + "output[" + lineColumnIndex +"]{index-1}"+ 
	           				":" + "output[" + lineColumnIndex +"]" +
	           				";"	
                );
        }
        m_cumulativeLineColumn.setExpression( expression.toString() );
	}
}
