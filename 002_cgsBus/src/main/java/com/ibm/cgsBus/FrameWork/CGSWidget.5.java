package com.ibm.cgsBus.FrameWork;

import com.ibm.cgsBus.Common.CMHelper;
import com.ibm.cgsBus.Graphics.GRAxis;
import com.ibm.cgsBus.Graphics.GRAxisData;
import com.ibm.cgsBus.Graphics.GRAxisNumeric;
import com.ibm.cgsBus.Properties.CGSPropFont;
import com.ibm.cgsBus.Properties.CGSPropFormatNumeric;
import com.ibm.cgsBus.Properties.CGSPropMatrix;
import com.ibm.cgsBus.Properties.CGSPropNumericAxis;
import com.ibm.cgsBus.Properties.CGSPropParetoAxisRight;
import com.ibm.cgsBus.Properties.CGSPropTickLabelNumeric;
import com.ibm.cgsBus.Properties.CGSPropTitle;
import com.ibm.cgsBus.Types.CGSEnums.PropType;
import com.ibm.cgsBus.Types.CGSTypeBox;

public abstract class CGSWidget implements CGSWidgetRef {
	protected CGSData[] m_data                      = null;
	private   NumericAxisInfo[] m_pNumericAxis;
	
	/**
	 * Pairs the axis description built for a matrix with the axis created from it.
	 */
	public static class Axis {
		public GRAxisData m_axisData = new GRAxisData(); // used internally for matrix charts
		public GRAxis     m_axis     = null;             // axis itself
	}
	
	/**
	 * Range and placement of one numeric axis. A NaN range means it has not been computed yet, and
	 * location eNotUsed excludes the axis from matrix layout.
	 */
	public static class NumericAxisInfo {
		public static final int eNotUsed = -1;
		public static final int eBottom  = 0;
		public static final int eLeft    = 1;
		public static final int eRight   = 2;
		public static final int eTopLeft = 3;
		public static final int eTopRight = 4;
		public static final int eBottomLeft = 5;
		public static final int eBottomRight = 6;		    	
		

		public CGSPropNumericAxis axisProp      = null;
		public boolean            isVertical    = true;
		public boolean            isStacked     = false;
		public int                location      = eNotUsed;
		public double             minValue      = Double.NaN;
		public double             maxValue      = Double.NaN;
		public double             maxDataValue  = Double.NaN;
		public double             interval      = Double.NaN;
	}
	
	public enum DataTableId {
		eDataTableDefault(0),
		eDataTableMapChartPointLayer(1),
		eDataTableGanttTaskDependency(2),
		eDataTableGanttTaskProject (3),		
		eDataTableGanttResourceProject (4),		
		eDataTableCount(5);
		
		/**
		 * These aliases share values with other tables, so they address the same slot in m_data.
		 */
		public static final DataTableId eDataTableMapChartRegionLayer = eDataTableDefault;
		public static final DataTableId eDataTableGanttTask = eDataTableDefault;
		public static final DataTableId eDataTableGanttResource = eDataTableMapChartPointLayer;
		
		private final int id;
		private DataTableId(final int id) { this.id = id; }
		public int getValue() { return id; }
	}	
	
	public enum WidgetType {
		eChartArea(10), eChartArea3D(20), eChartBar(30), eChartBar3D(40), 
		eChartBubble(50), eChartCombo(60), eChartCombo3D(70), eChartGantt(75), 
		eChartGauge(80), eChartHistory(90), eChartLine(100), 
		eChartLine3D(110), eChartMap(115), eChartMarimekko(117), eChartPareto(120), 
		eChartPie(130), eChartPolar(135), eChartProgressive(140),
		eChartRadar(150), eChartScatter(160), eChartScatter3D(170), 
		eChartWhisker(180),
		eDiagramEllipse(495), eDiagramImage(500), eDiagramLine(510), eDiagramRectangle(520);
         
		private final int id;
		private WidgetType(final int id) { this.id = id; }
		public int getValue() { return id; }
	}
	/**
	 * Prepares this widget to be drawn as one cell of a matrix chart. Cell width and height are
	 * the bounding box divided evenly by the column and row counts. The matrix axis count is 0 for
	 * cells that do not carry the shared axis; those cells stop after their own axes are scaled.
	 */
	protected void adjustPropsForMatrix(final MatrixInfo info) {
		m_pNumericAxis = getNumericAxisProps(info);
		
		final int numNumericAxis = (m_pNumericAxis == null) ? 0 : m_pNumericAxis.length;
		final CGSTypeBox bb = getLocation();
		int numNumericAxis_adjusted = 0; 
		// The +1 treats both box edges as inclusive. Integer division drops any remainder.
		final int nX = (bb.m_right - bb.m_left + 1) / info.getXCount();
		final int nY = (bb.m_top - bb.m_bottom + 1) / info.getYCount();
		
		// Only axes with a location are scaled and counted. The count sizes info.m_numeric later.
		for (int i = 0; i < numNumericAxis; ++i)  {
			if (m_pNumericAxis[i].location != NumericAxisInfo.eNotUsed)  {
				++numNumericAxis_adjusted;
				configureAxisMinMaxValue(m_pNumericAxis[i], info, nX, nY);
			}
		}
		// adjust the Pareto right axis, if there is one
		configureParetoAxisRight(nY);
		if (info.getMatrixAxis() == 0)  return;  // this cell is not used for matrix axis

		// configure matrix axis
		CGSPropMatrix pPropMatrix = (CGSPropMatrix)getBaseProp().getProp(PropType.ePropMatrix);
		boolean showInMatrix = pPropMatrix.getShowInMatrix();
		
		// A Pareto chart turns showInMatrix off in its properties too, so later reads see it off
		// as well.
		if (showInMatrix && getType() == WidgetType.eChartPareto) {
			showInMatrix = false; // Pareto keeps its own axes
			pPropMatrix.setShowInMatrix(false);
		}
		if (numNumericAxis_adjusted != 0)  {
			configureMatrixAxis(info, numNumericAxis, numNumericAxis_adjusted, showInMatrix);
		}
		
		configureAxisObjects(info);
	}
	/**
	 * Builds one GRAxisNumeric per used axis into info.m_numeric, packed in order with the unused
	 * slots skipped. Index j follows the packed array and i follows the full array.
	 */
	private void configureMatrixAxis(final MatrixInfo info,
			                         final int numNumericAxis,
			                         final int numNumericAxis_adjusted,
			                         final boolean showInMatrix)
	{
		final boolean mirrorEnabled = getCanvas().isChartMirroringEnabled(); 		  
		info.m_numeric = new Axis[numNumericAxis_adjusted];
		
		int j = 0;
		for (int i = 0; i < numNumericAxis; ++i) {
			if (m_pNumericAxis[i].location == NumericAxisInfo.eNotUsed)  continue;
					
			info.m_numeric[j] = new Axis(); // initialize our little helper structure

			final CGSPropTitle pProp = (CGSPropTitle) m_pNumericAxis[i].axisProp.getProp(PropType.ePropTitle);
			final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)m_pNumericAxis[i].axisProp.getProp(PropType.ePropTickLabelNumeric);
			String title = "";
			
			// Location codes depend on orientation. When mirroring is on, left and right codes
			// swap on vertical charts.
			switch (m_pNumericAxis[i].location) {
			case NumericAxisInfo.eBottom: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(0); 
				info.m_numeric[j].m_axisData.m_location = (isVerticalOrientation()) ? 20992 : 24577;
				break;

			case NumericAxisInfo.eLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(1); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24584 : 24577) : 20992;
				break;

			case NumericAxisInfo.eRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(2); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24577 : 24584) : 20544;
				break;

			case NumericAxisInfo.eTopLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(1); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ? 
						(mirrorEnabled ? 24592 : 24578) : 22528;
				break;

			case NumericAxisInfo.eTopRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(2); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24578 : 24592) : 20736;
				break;

			case NumericAxisInfo.eBottomLeft: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(3); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24608 : 24580) : 21504;
				break;

			case NumericAxisInfo.eBottomRight: 
				title = m_data[DataTableId.eDataTableDefault.getValue()].getAxisTitle(4); 
				info.m_numeric[j].m_axisData.m_location = isVerticalOrientation() ?
						(mirrorEnabled ? 24580 : 24608) : 20608;
				break;

			default: CMHelper.CGS_ASSERT(false, "Unknown numeric axis location"); break;
			}
					
			
			// Titles and ticks are hidden unless the axes are shown in the matrix. An empty label
			// falls back to the data table's axis title.
			info.m_numeric[j].m_axisData.m_titleVisible       = (showInMatrix) ? pProp.getVisible() : false; 
			info.m_numeric[j].m_axisData.m_title              = pProp.getLabel();
			if (info.m_numeric[j].m_axisData.m_title.length() == 0) 
				info.m_numeric[j].m_axisData.m_title = title;
			info.m_numeric[j].m_axisData.m_titleFont          = (CGSPropFont)pProp.getProp(PropType.ePropFont);
			
			info.m_numeric[j].m_axisData.m_tickVisible        = (showInMatrix) ? pTickProp.getVisible() : false;
			info.m_numeric[j].m_axisData.m_tickAutoTruncation = false;  // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickTruncationText = "";     // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickManualMaxChars = 100;    // for matrix, text is not truncated
			info.m_numeric[j].m_axisData.m_tickFont           = (CGSPropFont)pTickProp.getProp(PropType.ePropFont);
		
			boolean invertLabels=false;
			
			// mirrored horizontal axes list their labels in reverse order
			if (mirrorEnabled && (info.m_numeric[j].m_axisData.m_location == 20992 || 
					              info.m_numeric[j].m_axisData.m_location == 20544)){
				invertLabels = true;
			}

			CGSFormatter formatter = getFormatter((CGSPropFormatNumeric) pTickProp.getProp(PropType.ePropFormatNumeric));
			
			if (m_pNumericAxis[i].axisProp.getLogarithmicScale())  {
				// one tick per decade
				final int numTicks = (int)(Math.log10(m_pNumericAxis[i].maxValue) - Math.log10(m_pNumericAxis[i].minValue)) + 1;
				info.m_numeric[j].m_axisData.m_tickStrings = new String[numTicks] ;
				
				for (int k = 0; k < numTicks; ++k)  {
					double value = Math.pow(10,  (Math.log10(m_pNumericAxis[i].minValue) + k));
					// When labels are inverted, strings are stored back to front, so values still
					// run from min to max.
					int index = (invertLabels) ? (numTicks - 1 - k):k; 
					info.m_numeric[j].m_axisData.m_tickStrings[index] =
							formatter.applyFormat(value);
				}
				// Log ticks are laid out evenly on a 0..1 axis, and the formatted decade values
				// serve only as labels.
				info.m_numeric[j].m_axisData.m_minValue = 0.;
				info.m_numeric[j].m_axisData.m_maxValue = 1.;
				info.m_numeric[j].m_axisData.m_interval = 1./(1.*numTicks - 1.);
			}
			else  { 
				// Counts whole intervals between min and max. For example, 0 to 10 with interval 3
				// gives 3, one more for the partial step, and one more for the max, so 5 ticks: 0,
				// 3, 6, 9, 10.
				int numTicks = (int)((m_pNumericAxis[i].maxValue - m_pNumericAxis[i].minValue) / m_pNumericAxis[i].interval);
				// handles cases with fractional intervals
				if (m_pNumericAxis[i].maxValue > (numTicks * m_pNumericAxis[i].interval + m_pNumericAxis[i].minValue))
					++numTicks;
				++numTicks; // for the max value itself
				info.m_numeric[j].m_axisData.m_tickStrings = new String[numTicks] ;
				info.m_numeric[j].m_axisData.m_minValue = m_pNumericAxis[i].minValue;
				info.m_numeric[j].m_axisData.m_maxValue = m_pNumericAxis[i].maxValue;
				info.m_numeric[j].m_axisData.m_interval = m_pNumericAxis[i].interval;
				
				for (int k = 0; k < numTicks; ++k)  {
					// The last tick shows max exactly, even when it is not a multiple of the
					// interval.
					final double value = (k == (numTicks-1)) ? m_pNumericAxis[i].maxValue : (m_pNumericAxis[i].minValue + k * m_pNumericAxis[i].interval);
					final int index = (invertLabels) ? (numTicks - 1 - k):k; 
					info.m_numeric[j].m_axisData.m_tickStrings[index] =
							formatter.applyFormat(value); 
				}
			}
			
			info.m_numeric[j].m_axis = new GRAxisNumeric(this, info.m_numeric[j].m_axisData); // create the axis
			++j;
		} // end for each axis
	}
	
	/**
	 * Fills in an interval for the 0..100 Pareto right axis, sized to the cell height, unless a
	 * manual interval is already set.
	 */
	private void configureParetoAxisRight(final int nCellHeight) {
		final CGSPropParetoAxisRight pAxisProp = (CGSPropParetoAxisRight) getBaseProp().findProp(PropType.ePropParetoAxisRight);
		
		if (pAxisProp != null)  {
			final double[] dN = CMHelper.getAxisScale(0., 100., CMHelper.getIdealTickCount(nCellHeight, 
						  ((CGSPropTickLabelNumeric)pAxisProp.getProp(PropType.ePropTickLabelNumeric)).getVisible()));
			if ((pAxisProp.getUseManualInterval()==false) && 
				(Double.isNaN(dN[2])==false)) {    // prevent from occurring on subsequent calls
				pAxisProp.setUseManualInterval(true);
				pAxisProp.setManualIntervalValue(dN[2]);
			}

			final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)pAxisProp.getProp(PropType.ePropTickLabelNumeric);
			final CGSPropFormatNumeric pFormatProp = (CGSPropFormatNumeric)pTickProp.getProp(PropType.ePropFormatNumeric);

			// Each call adds 2 to the percent scale, so repeated calls keep raising it.
			pFormatProp.setPercentScale(pFormatProp.getPercentScale() + 2);
		}
	}
	/**
	 * Fits one numeric axis to a matrix cell. maxValue still NaN means no data maximum is known
	 * yet, so a manual max or min is taken without comparing against it. A manual setting only
	 * replaces a value it widens the range.
	 */
	private void configureAxisMinMaxValue(final NumericAxisInfo pInfo, final MatrixInfo info, final int nX, final int nY) {
		boolean autoMin = true, autoMax = true, autoInterval=true;
		
		final boolean bUseValueFromUser = Double.isNaN(pInfo.maxValue);
		final CGSPropTickLabelNumeric pTickProp = (CGSPropTickLabelNumeric)pInfo.axisProp.getProp(PropType.ePropTickLabelNumeric);
		final int nCount = CMHelper.getIdealTickCount(pInfo.isVertical ? nY : nX, pTickProp.getVisible()); 
	
		if (pInfo.axisProp.getUseManualMax() && (bUseValueFromUser || (pInfo.axisProp.getManualMaxValue() > pInfo.maxValue))) {
			pInfo.maxValue = pInfo.axisProp.getManualMaxValue();
			if (pInfo.axisProp.getLogarithmicScale()) 
				pInfo.maxValue = Math.pow(10., Math.ceil(Math.log10(pInfo.maxValue))) * 1.0001;
			autoMax = false;
		}
		// A manual min is ignored when the data already goes below zero and the manual min is
		// higher, so negative values are not cut off.
		if (pInfo.axisProp.getUseManualMin() && (bUseValueFromUser || (pInfo.axisProp.getManualMinValue() < pInfo.maxValue)) &&
		   !((pInfo.minValue < 0) && (pInfo.axisProp.getManualMinValue() > pInfo.minValue))) {
			pInfo.minValue = pInfo.axisProp.getManualMinValue();
			autoMin = false;
		}
		if (pInfo.axisProp.getUseManualInterval())  {
			final double dManual = pInfo.axisProp.getManualIntervalValue();
			
			if (dManual > 0.)  {
				final double dScaledInterval = (pInfo.maxValue - pInfo.minValue)/dManual;
				
				// The manual interval is kept only if it yields between 1 and 20 steps. For
				// example, a range of 0 to 100 accepts intervals from 5 to 100; an interval of 2
				// gives 50 steps and falls back to automatic.
				if ((dScaledInterval >= 1) && (dScaledInterval <= 20))  {
					pInfo.interval = dManual;
					autoInterval = false;
					}
				}		            
			}
		if (pInfo.axisProp.getLogarithmicScale())  {
			// log10 needs positive input, so non-positive bounds are clamped to 0.001 before
			// scaling.
			if (pInfo.minValue <= 0)  pInfo.minValue = 0.001;
			if (pInfo.maxValue <= 0)  pInfo.maxValue = 0.001;			    			
			// Scaling runs in log space; min and max are then rounded out to whole decades.
			final double[] dScaled = CMHelper.getAxisScale(Math.log10(pInfo.minValue), Math.log10(pInfo.maxValue), nCount);
			if (autoMin == true)  pInfo.minValue = Math.pow(10.0, Math.floor(dScaled[0]));
			if (autoMax == true)  
				pInfo.maxValue = Math.pow(10.0, Math.ceil(dScaled[1])) * 1.0001;
			if (autoInterval == true)  pInfo.interval = Math.pow(10.0, dScaled[2]);
		}
		else  { 
			double[] captionScale = null;
			if (autoInterval == true)
				captionScale = CMHelper.getAxisScale(pInfo.minValue, pInfo.maxValue, nCount);
			else
				captionScale = CMHelper.getAxisScale(pInfo.minValue, pInfo.maxValue, pInfo.interval);
			if (autoMin == true)  pInfo.minValue = captionScale[0];
			if (autoMax == true)  pInfo.maxValue = captionScale[1];
			if (autoInterval == true)  pInfo.interval = captionScale[2];
		}  // end else
	}
}
