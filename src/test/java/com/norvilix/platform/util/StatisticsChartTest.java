/*
 * Renders a time-series chart from three hourly rows through a minimal StatisticsChart subclass,
 * then checks the PNG size and the image map for it. CpuChart supplies the two overridden hooks:
 * createDataset turns the rows into a TimeSeriesCollection, and createChart builds the chart from
 * a dataset using the base class's styling helpers.
 */
package com.norvilix.platform.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvilix.platform.collection.BaseData;
import com.norvilix.platform.collection.BaseList;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.Dataset;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 시간/값 행으로 PNG 차트와 이미지 맵 파일을 만든다 (headless)
 */
public class StatisticsChartTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	static class CpuChart extends StatisticsChart {
		@Override
		protected void createDataset(BaseList dataList, String timeUnit) {
			// The time unit is set before any row's time string is converted by getStatTime.
			setTimeUnit(timeUnit);
			TimeSeries ts = new TimeSeries("cpu");
			for (BaseData row : dataList) {
				// Each row needs a time string and a numeric value, which become one point of the
				// cpu series.
				ts.add(getStatTime(row.getString("time")), row.getDouble("value"));
			}
			setDataset(new TimeSeriesCollection(ts));
		}

		@Override
		protected JFreeChart createChart(Dataset dataset) {
			JFreeChart chart = ChartFactory.createTimeSeriesChart(getChartTitle(), getChartXLabel(),
					getChartYLabel(), (XYDataset) dataset, true, true, false);
			XYPlot plot = setNormalXYPlot(chart.getXYPlot());
			// The "%" suffix appears in the image-map tooltips, as the expected title below shows.
			plot.setRenderer(setCustomRenderer(plot.getRenderer(), "%"));
			plot.setDomainAxis(setPeriodDomainAxis());
			return setChartBorder(chart);
		}
	}

	@Test
	public void rendersPngAndImageMap() throws Exception {
		BaseList rows = new BaseList();
		for (int h = 0; h < 3; h++) {
			BaseData row = new BaseData();
			// h = 0..2 supplies the last hour digit, giving times ending in 10, 11 and 12 with
			// values 40, 41 and 42.
			row.setString("time", "202403051" + h);
			row.setDouble("value", 40 + h);
			rows.add(row);
		}
		String name = new File(tmp.getRoot(), "cpu").getPath();
		new CpuChart().makeChart(name, "CPU", rows, "h", "Usage");

		BufferedImage png = ImageIO.read(new File(name + ".png"));
		assertEquals(842, png.getWidth());
		assertEquals(280, png.getHeight());
		String map = new CpuChart().getImageMap(name);
		// The row with h = 1 must give a tooltip made of its hour, the series name cpu and 41 with
		// the % suffix.
		assertTrue(map, map.contains("<map id=\"" + name + "\"") && map.contains("title=\"2024/03/05 11 [cpu : 41%]\""));
	}
}
