/*
 * Builds time-series line charts from a BaseList, saves each one as a PNG and can also write an
 * HTML image map beside it. makeChart sets the title, calls the subclass's createDataset, then
 * chart2File, which passes the dataset field to the subclass's createChart and renders the result.
 * The overloads store their flags (overWrite, tooltip, labels, size) in fields, so these settings
 * stay on the instance for later calls. isChangable is a separate check that callers can run
 * first, because makeChart always writes the files. The protected helpers style the plot, axes,
 * legend and tooltips, and turn yyyyMMddHHmm strings into periods of the current time unit.
 */
package com.norvilix.platform.util;

import com.norvilix.platform.collection.BaseList;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.LegendItem;
import org.jfree.chart.LegendItemCollection;
import org.jfree.chart.axis.Axis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.PeriodAxis;
import org.jfree.chart.axis.PeriodAxisLabelInfo;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.imagemap.ImageMapUtilities;
import org.jfree.chart.imagemap.StandardToolTipTagFragmentGenerator;
import org.jfree.chart.imagemap.StandardURLTagFragmentGenerator;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.Dataset;
import org.jfree.data.time.Day;
import org.jfree.data.time.Hour;
import org.jfree.data.time.Minute;
import org.jfree.data.time.Month;
import org.jfree.data.time.RegularTimePeriod;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.Year;
import org.jfree.ui.RectangleInsets;

public abstract class StatisticsChart {

	private static Log logger = LogFactory.getLog ( StatisticsChart.class );
	
	private String chartTitle;
	private String chartSubtitle = null;
	private Dataset dataset;
	private JFreeChart chart;
	/**
	 * Holds the entity data from the latest PNG render; chart2File reads it to build the image
	 * map, so it must be filled by saveChartAsPNG first.
	 */
	private ChartRenderingInfo info = null;
	private String chartType;
	/**
	 * Read only by isChangable, where true means the file is always redrawn; makeChart itself
	 * never checks it.
	 */
	private boolean overWrite;
	/**
	 * One of the period classes Day, Hour, Month or Minute, or null; it drives the tooltip date
	 * format, the domain axis rows and which period getStatTime builds.
	 */
	private Class<?> timeUnit;
	private boolean tooltip;
	private String chartXLabel;
	private String chartYLabel;
	private int xSize;
	private int ySize;
	/**
	 * Series colours by index, applied by setSeriesColor; series 10 and above keep the renderer's
	 * own paint.
	 */
	private Color[] colorTable;
	
	/**
	 * Must store its result through setDataset, because chart2File passes only the dataset field
	 * to createChart.
	 */
	protected abstract void createDataset(BaseList dataList, String timeUnit);
	protected abstract JFreeChart createChart(Dataset dataset);
	
	/**
	 * Defaults give an 842x280 image with tooltips (image map) on and overwrite off.
	 */
	public StatisticsChart() {
		this.chartTitle = "Chart Title";
		this.timeUnit = null;
		this.chartType = null;
		this.chartXLabel = "X";
		this.chartYLabel = "Y";
		this.overWrite = false;
		this.tooltip = true;
		this.xSize = 842;
		this.ySize = 280;
		initColorTable();
	}

	/**
	 * Shows a light grey border and adds 5 pixels of bottom padding so the border does not touch
	 * the content.
	 */
	protected JFreeChart setChartBorder(JFreeChart ch) {
		ch.setBorderVisible(true);
		ch.setBorderPaint(Color.LIGHT_GRAY);
		ch.setPadding(new RectangleInsets(0, 0, 5, 0));
		return ch;
	}
	
	private void initColorTable() {
		colorTable = new Color[10];
		colorTable[0] = new Color(85, 85, 255);     // 밝은 파랑
		colorTable[1] = new Color(0, 204, 0);	  // 녹색
		colorTable[2] = new Color(255, 85, 85);	  // 붉은색
		colorTable[3] = new Color(255, 153, 0);     // 주황색
		colorTable[4] = new Color(195, 84, 255);    // 밝은 보라
		colorTable[5] = new Color(128, 128, 128);   // 회색
		colorTable[6] = new Color(170, 0, 0);	  // 암적색
		colorTable[7] = new Color(51, 102, 0);	  // 암녹색
		colorTable[8] = new Color(51, 204, 255);    // 하늘색
		colorTable[9] = new Color(0, 0, 0);	 	  // 검은색(BLACK) 
	}

	/**
	 * Base path that every other makeChart overload reaches, except the one with explicit sizes;
	 * it writes chartName.png and, when the tooltip field is true, chartName.txt.
	 */
	public void makeChart(String chartName, String chartTitle, BaseList dataList, String timeUnit) {
		setChartTitle(chartTitle);

		createDataset(dataList, timeUnit);
		chart2File ( chartName + ".png", tooltip, xSize, ySize );
	}
	
	public boolean isChangable ( String fileName, String timeUnit ) {
		return isChangable(fileName, timeUnit, 0);
	}
	
	/**
	 * Decides whether fileName.png is stale and should be redrawn, and returns true when the file
	 * is missing. scheduledTime is a minute within the hour: the file is also stale once the clock
	 * has passed that minute since the last write.
	 */
	public boolean isChangable ( String fileName, String timeUnit, int scheduledTime ) {
		
		//디렉토리가 없으면 하나 생성.
		File dir = new File(fileName).getAbsoluteFile().getParentFile();
		// mkdir creates only the last directory level, so the chart's parent folder must already
		// exist.
		if ( !dir.exists() ) {
			dir.mkdir();
		}
		
		//Overwrite 고정이거나 timeUnit이 없으면 항상 OVERWRITE
		if(overWrite || timeUnit == null)	
			return true;
		
		// The ".png" suffix matches the name that makeChart writes for the same chartName.
		File file = new File(fileName + ".png");
		if (file.exists()) {
			long lastModified = file.lastModified();
			Calendar lastDate = Calendar.getInstance();
			Calendar curDate = Calendar.getInstance();
			lastDate.setTime(new Date(lastModified));
			curDate.setTimeInMillis(System.currentTimeMillis());
			//년/월/일 비교
			if (lastDate.get(Calendar.YEAR)  != curDate.get(Calendar.YEAR))  return true;
			// Any change of year, month or day makes every unit stale, so a "m" (month) chart is
			// redrawn once a day.
			if (lastDate.get(Calendar.MONTH) != curDate.get(Calendar.MONTH)) return true;
			if (lastDate.get(Calendar.DATE)  != curDate.get(Calendar.DATE))  return true;
			//day timeUnit 에 대한 시간 비교
			if (timeUnit.equals("d") && lastDate.get(Calendar.DATE) == curDate.get(Calendar.DATE)){
				// Here the day is already known to be the same, so this only compares minute
				// fields. With scheduledTime 30, a file written at minute 10 and checked at minute
				// 40 is stale.
				if (lastDate.get(Calendar.MINUTE) < scheduledTime && curDate.get(Calendar.MINUTE) >= scheduledTime) /*-- check scheduledTime (minute) */
					return true;
			}
			//hour timeUnit 에 대한 시간 비교
			if (timeUnit.equals("h")) {
				// Hourly charts go stale at each new hour, and also when the scheduled minute is
				// crossed within the same hour.
				if (lastDate.get(Calendar.HOUR_OF_DAY) != curDate.get(Calendar.HOUR_OF_DAY)) return true;
				if (lastDate.get(Calendar.MINUTE) < scheduledTime && curDate.get(Calendar.MINUTE) >= scheduledTime) return true; /*-- check scheduledTime (minute) */
			}
			//mi timeUnit 에 대한 시간 비교
			if (timeUnit.equals("mi")) {
				if (lastDate.get(Calendar.HOUR_OF_DAY) != curDate.get(Calendar.HOUR_OF_DAY)) return true;
				// Splits the hour into 5-minute buckets: minutes 4 and 5 give 0 and 1, so they
				// differ, while minutes 5 and 9 both give 1.
				if (lastDate.get(Calendar.MINUTE)/5 != curDate.get(Calendar.MINUTE)/5)   return true;
			}
			// Same day and no rule fired, so the existing image is kept.
			return false;
		}
		else
		{
			return true;
		}
	}
	
	/**
	 * Stores overWrite on the instance before checking, so later isChangable and makeChart calls
	 * also see it.
	 */
	public boolean isChangable ( String fileName, String timeUnit, boolean overWrite ) {
		this.overWrite = overWrite;
		return isChangable(fileName, timeUnit);
	}
	
	/**
	 * The tooltip flag is stored on the instance and stays in effect for later calls.
	 */
	public void makeChart(String chartName, String chartTitle, BaseList dataList, String timeUnit,
						  boolean tooltip) {
		this.tooltip = tooltip;
		makeChart(chartName, chartTitle, dataList, timeUnit);
	}
	
	public void makeChart(String chartName, boolean overWrite, String chartTitle, BaseList dataList, String timeUnit,
			  			  boolean tooltip) {
		this.overWrite = overWrite;
		makeChart(chartName, chartTitle, dataList, timeUnit, tooltip);
	}
	
	/**
	 * Sets the Y label, then goes through the overwrite/tooltip chain down to the base makeChart.
	 */
	public void makeChart(String chartName, boolean overWrite, String chartTitle, BaseList dataList, String timeUnit,
						  boolean tooltip, String yLabel) {
		this.chartYLabel = yLabel;
		makeChart(chartName, overWrite, chartTitle, dataList, timeUnit, tooltip);
	}	
	
	public void makeChart(String chartName, String chartTitle, BaseList dataList, String timeUnit,
						  String yLabel) {
		this.chartYLabel = yLabel;
		makeChart(chartName, chartTitle, dataList, timeUnit);
	}

	public void makeChart(String chartName, String chartTitle, BaseList dataList, String timeUnit,
						  String yLabel, boolean tooltip) {
		this.tooltip = tooltip;
		makeChart(chartName, chartTitle, dataList, timeUnit, yLabel);
	}
	
	public void makeChart(String chartName, boolean overWrite, String chartTitle, BaseList dataList, String timeUnit,
			  			  String yLabel) {
		this.overWrite = overWrite;
		makeChart(chartName, chartTitle, dataList, timeUnit, yLabel);
	}
	
	/**
	 * The X label is stored, then the call passes to the Y-label overload, which stores the Y
	 * label as well.
	 */
	public void makeChart(String chartName, String chartTitle, BaseList dataList, String timeUnit,
						  String xLabel, String yLabel) {
		this.chartXLabel = xLabel;
		makeChart(chartName, chartTitle, dataList, timeUnit, yLabel);
	}
	
	public void makeChart(String chartName, boolean overWrite, String chartTitle, BaseList dataList, String timeUnit) {
		this.overWrite = overWrite;
		makeChart(chartName, chartTitle, dataList, timeUnit);		
	}
	
	/**
	 * Sets no time unit for isChangable or setTimeUnit; the new size is kept for later makeChart
	 * calls too.
	 */
	public void makeChart(String chartName, String chartTitle, BaseList dataList, int xSize, int ySize) {
		this.xSize = xSize;
		this.ySize = ySize;
		makeChart(chartName, chartTitle, dataList, null);
	}
	
	/**
	 * Unlike the other overloads, the tooltip flag and size apply to this call only and are not
	 * stored; overWrite is stored.
	 */
	public void makeChart (String chartName, boolean overWrite, String chartTitle, BaseList dataList, String timeUnit,
						   boolean tooltip, int xSize, int ySize) {
		this.overWrite = overWrite;
		setChartTitle(chartTitle);

		createDataset(dataList, timeUnit);
		chart2File ( chartName + ".png", tooltip, xSize, ySize );		
	}
	
	/**
	 * Maps the short codes shared with isChangable ("d", "h", "m", "mi") to period classes; any
	 * other code leaves timeUnit as it was.
	 */
	protected void setTimeUnit ( String unit ) {
		if ( unit.equals("d") )
			timeUnit = Day.class;
		else if ( unit.equals("h") )
			timeUnit = Hour.class;
		else if ( unit.equals("m") )
			timeUnit = Month.class;
		else if ( unit.equals("mi") )
			timeUnit = Minute.class;
	}
	
	/**
	 * Returns false if either the PNG or the image map fails. If only the map fails, the PNG is
	 * already on disk.
	 */
	protected boolean chart2File ( String filename, boolean tooltip, int xSize, int ySize ) {
		chart = createChart(dataset);		

		try {
			// A fresh entity collection each time, so the image map describes only this render.
			info = new ChartRenderingInfo(new StandardEntityCollection());
			ChartUtilities.saveChartAsPNG(new File(filename), chart, xSize, ySize, info);
		} catch ( Throwable th ) {
			logger.error ( "chart2File error [filename=" + filename + ", " + toString() + "]", th );
			return false;
		}
		
		FileOutputStream fout = null;
		try {
			if ( tooltip ) {
				// Drops the last four characters (".png") to get the base name, used both as the
				// map's name and as the file name before ".txt".
				String imageMapName = filename.substring(0, filename.length() - 4);
				fout = new FileOutputStream(imageMapName + ".txt");
				byte[] imageMap = ImageMapUtilities.getImageMap(imageMapName, info, 
										new StandardToolTipTagFragmentGenerator(),
										new StandardURLTagFragmentGenerator()).getBytes();
				fout.write(imageMap);
				fout.close();
			}
		} catch ( Throwable th ) {
			logger.error ( "chart2File error [filename=" + filename + ", " + toString() + "]", th );
			return false;
		} finally {
			// Closes the stream on every path, including failures after it was opened.
			IoUtil.close(fout);
		}
		return true;
	}
	
	
	/**
	 * Reads back the map that chart2File wrote to imageMapName.txt. It decodes the bytes with the
	 * platform default charset and returns an empty string on any error.
	 */
	public String getImageMap ( String imageMapName ) {
		FileInputStream fin = null;
		try {
			fin = new FileInputStream(imageMapName + ".txt");
			// The buffer is sized from available() on a freshly opened file and filled by a single
			// read.
			byte[] imageMap = new byte[fin.available()];
			fin.read(imageMap);
			fin.close();
			return new String(imageMap);
		} catch ( Throwable th ) {
			logger.error ( "getImageMap error [imageMapName=" + imageMapName + ", " + toString() + "]", th );
			return "";
		} finally {
			IoUtil.close(fin);
		}
	}
	
	/**
	 * The date format follows timeUnit; when timeUnit matches none of the four classes, df stays
	 * null.
	 */
	protected StandardXYToolTipGenerator getCustomToolTip ( String postfix ) {
		SimpleDateFormat df = null;
		if ( timeUnit == Minute.class )
			df = new SimpleDateFormat("MM/dd HH:mm");
		else if ( timeUnit == Hour.class )
			df = new SimpleDateFormat("yyyy/MM/dd HH");
		else if ( timeUnit == Day.class )
			df = new SimpleDateFormat("yyyy/MM/dd");
		else if ( timeUnit == Month.class )
			df = new SimpleDateFormat("yyyy/MM");
			
		if ( postfix == null )
			postfix = "";
		
		// {0} is the series name, {1} the x value and {2} the y value, so a postfix of "%" gives
		// text such as "x [series : 42%]".
		return new StandardXYToolTipGenerator("{1} [{0} : {2}" + postfix + 
				"]", df, NumberFormat.getNumberInstance());
	}
	
	/**
	 * Only XYLineAndShapeRenderer is styled; any other renderer comes back unchanged and gets no
	 * custom tooltip.
	 */
	protected XYItemRenderer setCustomRenderer(XYItemRenderer r, String postfix) {
		if ( r instanceof XYLineAndShapeRenderer ) {
			XYLineAndShapeRenderer renderer = (XYLineAndShapeRenderer) r;
			renderer.setBaseShapesVisible(true);
			// Series 0 gets filled markers and series 1 hollow ones, which tells the first two
			// lines apart.
			renderer.setSeriesShapesFilled(0, Boolean.TRUE);
			renderer.setSeriesShapesFilled(1, Boolean.FALSE);
			renderer.setLegendLine(new Rectangle2D.Double(0, 0, 8, 8));
			
			renderer.setToolTipGenerator(getCustomToolTip(postfix));
			return renderer;
		} else
			return r;
	}
	
	protected XYItemRenderer setCustomRenderer(XYItemRenderer r) {
		return setCustomRenderer(r, null);
	}
	
	/**
	 * Sets paint only for indices 0 to 9 of the colour table.
	 */
	protected XYItemRenderer setSeriesColor(XYItemRenderer r) {
		for (int i = 0; i < colorTable.length; i++)
			r.setSeriesPaint(i, colorTable[i]);
		
		return r;
	}
	
	/**
	 * The cast requires a NumberAxis. The range is fixed at 0 to 100 with a step of 10, which
	 * gives 11 ticks.
	 */
	protected ValueAxis setPercentageRangeAxis(Axis axis) {
        NumberAxis numberAxis = (NumberAxis)axis; 
        numberAxis.setTickUnit(new NumberTickUnit(10));
        numberAxis.setLowerBound(0);
        numberAxis.setUpperBound(100);
        return numberAxis;
	}
	
	/**
	 * Builds a domain axis with stacked label rows, finest period first. The first row draws no
	 * dividers, and each coarser row is bold blue with black dividers. The rows depend on
	 * timeUnit, so it must be set before this is called.
	 */
	protected PeriodAxis setPeriodDomainAxis() {
		PeriodAxisLabelInfo[] info = null;
		PeriodAxis domainAxis = new PeriodAxis("Date");
		// Auto-range and major ticks both snap to the current time unit.
		domainAxis.setAutoRangeTimePeriodClass(timeUnit);
        domainAxis.setMajorTickTimePeriodClass(timeUnit);
        
		try {
	        if (timeUnit == Minute.class) {
	        	info = new PeriodAxisLabelInfo[3];
	        	domainAxis.setLabel("Minute");
	        	
	        	info[0] = new PeriodAxisLabelInfo(Minute.class, new SimpleDateFormat("mm"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.PLAIN, 10), Color.BLACK, 
            			false, new BasicStroke(), Color.RED);
	        	info[1] = new PeriodAxisLabelInfo(Hour.class, new SimpleDateFormat("HH"),
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);        	
            	info[2] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("yyyy-MM-dd"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);
	        } else if (timeUnit == Hour.class) {
	        	info = new PeriodAxisLabelInfo[3];
	        	domainAxis.setLabel("Hour");
	        	
	        	info[0] = new PeriodAxisLabelInfo(Hour.class, new SimpleDateFormat("HH"),
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.PLAIN, 10), Color.BLACK,
            			false, new BasicStroke(), Color.RED);
	        	info[1] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("d"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);
            	info[2] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("yyyy-MM"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);
	        } else if (timeUnit == Day.class) {
	        	info = new PeriodAxisLabelInfo[2];
	        	domainAxis.setLabel("Day");
	        	
	        	info[0] = new PeriodAxisLabelInfo(Day.class, new SimpleDateFormat("d"),
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.PLAIN, 10), Color.BLACK,
            			false, new BasicStroke(), Color.RED);
            	info[1] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("yyyy-MM"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);
	        } else {
	        	// Also covers null or any unit other than Minute, Hour or Day, which gives month
	        	// and year rows.
	        	info = new PeriodAxisLabelInfo[2];
	        	domainAxis.setLabel("Month");
	        	
	        	info[0] = new PeriodAxisLabelInfo(Month.class, new SimpleDateFormat("MM"),
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.PLAIN, 10), Color.BLACK,
            			false, new BasicStroke(), Color.RED);
            	info[1] = new PeriodAxisLabelInfo(Year.class, new SimpleDateFormat("yyyy"), 
            			new RectangleInsets(0, 0, 0, 0), new Font("Tahoma", Font.BOLD, 10), Color.BLUE, 
            			true, new BasicStroke(), Color.BLACK);
	        }
		} catch ( Throwable th ) {
			logger.error ( "setPeriodDomainAxis error [" + toString() + "]", th );
		}

        // Runs even after a caught error, so the axis is returned with whatever label info was
        // built.
        domainAxis.setLabelInfo(info);
		domainAxis.setVerticalTickLabels(true);
		domainAxis.setTickLabelsVisible(true);
		
		return domainAxis;
	}	

	/**
	 * Returns a new collection and leaves the input as it is. Items whose shape was hidden get an
	 * 8x8 square, so every entry shows a marker.
	 */
	protected LegendItemCollection setSquareLegendItems(LegendItemCollection legendCollection) {
		Shape snShape = new Rectangle2D.Double(0, 0, 8, 8);
		LegendItemCollection legendV = new LegendItemCollection();
		
		for (Iterator<?> itr = legendCollection.iterator(); itr.hasNext(); ) {
			LegendItem old = (LegendItem) itr.next();
			
			Shape shape = old.getShape();
			LegendItem l;
			
			if (!old.isShapeVisible()) 
				shape = snShape;
			
			// Shape shown and filled, outline hidden, line shown; the other fields are copied from
			// the old item.
			l = new LegendItem(old.getLabel(), old.getDescription(), 
					old.getToolTipText(), old.getURLText(),
					true, shape,
					true, old.getFillPaint(), 
					false, old.getOutlinePaint(), old.getOutlineStroke(),
					true, old.getLine(), old.getLineStroke(),
					old.getLinePaint());
		
			legendV.add(l);
		}
		
		return legendV;
	}
	
	/**
	 * Colours come from the renderer attached at call time, so a renderer set on the plot
	 * afterwards does not get the colour table.
	 */
	protected XYPlot setNormalXYPlot(XYPlot plot) {
		plot.setBackgroundPaint(Color.white);
		plot.setDomainGridlinePaint(Color.lightGray);
		plot.setRangeGridlinePaint(Color.lightGray);
		plot.setAxisOffset(new RectangleInsets(5, 5, 5, 5));
		
		plot.setDomainCrosshairVisible(true);
		plot.setRangeCrosshairVisible(true);
		
		plot.setRenderer(setSeriesColor(plot.getRenderer()));
		
		return plot;
	}
	
	/**
	 * Reads a yyyyMMddHHmm prefix: the first 6 characters are required, and day, hour and minute
	 * are read only when the string is long enough. For example, a 10-character string fills the
	 * hour, and the minute stays 0.
	 */
	protected RegularTimePeriod getStatTime( String sStatTime ) {
		int year = Integer.parseInt(sStatTime.substring(0, 4));
		int month = Integer.parseInt(sStatTime.substring(4, 6));
		int day = 1;
		int hour = 0;
		int minute = 0;
		if (sStatTime.length() > 6)
			day = Integer.parseInt(sStatTime.substring(6, 8));
		if (sStatTime.length() > 8)
			hour = Integer.parseInt(sStatTime.substring(8, 10));
		if (sStatTime.length() > 10)
			minute = Integer.parseInt(sStatTime.substring(10, 12));

		RegularTimePeriod period = null;
		// The period class follows timeUnit; null or any other unit gives a Month, and the finer
		// fields are ignored.
		if (getTimeUnit() == Minute.class)
			period = new Minute(minute, hour, day, month, year);
		else if (getTimeUnit() == Hour.class)
			period = new Hour(hour, day, month, year);
		else if (getTimeUnit() == Day.class)
			period = new Day(day, month, year);
		else
			period = new Month(month, year);
		
		return period;
	}
	
	/**
	 * Adds 0.0 for every period from start up to end, without the end period itself; equal start
	 * and end add nothing. Periods are compared through their toString text.
	 */
	protected TimeSeries setEmptyData(TimeSeries ts, String unit, String startTime, String endTime) {
		RegularTimePeriod time = getStatTime(startTime);
		RegularTimePeriod end = getStatTime(endTime);
		for ( ; !end.toString().equals(time.toString()); time = time.next() )
			ts.add(time, 0.0);
		return ts;
	}
	
	protected void setChartXYLabel(String chartXLabel, String chartYLabel) {
		this.setChartXLabel(chartXLabel);
		this.setChartYLabel(chartYLabel);
	}
	
	public String getChartSubtitle() {
		return chartSubtitle;
	}

	public void setChartSubtitle(String chartSubtitle) {
		this.chartSubtitle = chartSubtitle;
	}

	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public String getChartXLabel() {
		return chartXLabel;
	}

	public void setChartXLabel(String chartXLabel) {
		this.chartXLabel = chartXLabel;
	}

	public String getChartYLabel() {
		return chartYLabel;
	}

	public void setChartYLabel(String chartYLabel) {
		this.chartYLabel = chartYLabel;
	}

	public Dataset getDataset() {
		return dataset;
	}

	public void setDataset(Dataset dataset) {
		this.dataset = dataset;
	}

	public Class<?> getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(Class<?> timeUnit) {
		this.timeUnit = timeUnit;
	}

	public boolean isOverWrite() {
		return overWrite;
	}

	public void setOverWrite(boolean overWrite) {
		this.overWrite = overWrite;
	}

	public void setChartType(String chartType) {
		this.chartType = chartType;
	}

	public String getChartType() {
		return chartType;
	}	
	
	public boolean isTooltip() {
		return tooltip;
	}

	/**
	 * Used in error logs to show the chart settings; timeUnit is left out when null.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("chartTitle : " + this.chartTitle + ", chartSubtitle : " + this.chartSubtitle);
		sb.append(", overWrite : " + this.overWrite + ", ");
		if ( this.timeUnit != null )
			sb.append("timeUnit : " + this.timeUnit.toString() + ", ");
		sb.append("tooltip : " + this.tooltip + ", chartXLabel : " + this.chartXLabel);
		sb.append(", chartYLabel : " + this.chartYLabel + ", xSize : " + this.xSize);
		sb.append(", ySize : " + this.ySize);
		return sb.toString();
	}
	
}
