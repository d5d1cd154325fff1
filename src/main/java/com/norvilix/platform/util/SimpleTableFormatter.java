/*
 * Lays out rows of text as a fixed-width plain-text table. Cells collect in currentRow, which is
 * pushed onto table only when the next row starts or toString runs. Each added value widens its
 * column in cellWidth and raises its row's line count in rowHeight, keyed by the index the row
 * will take in table. toString then renders an optional header, each row line by line, and dash,
 * equals and pipe borders from those measurements.
 */
package com.norvilix.platform.util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * Class for simple table
 *
 */
public class SimpleTableFormatter {
	private int numberOfColumns = 0;
	private String[] headerNames;
	private String[] currentRow;
	private int currentColumnIndex = 0;
	/**
	 * Widest line seen per column, as counted by calcCellWidth.
	 */
	private int[] cellWidth;
	/**
	 * Spaces on each side of a cell's text, per column.
	 */
	private int[] leftCellBorder;
	private int[] rightCellBorder;
	private int leftPadding = 0;

	private boolean drawColumnBorder = false;
	private boolean drawRowBorder = false;
	private boolean hasHeader = false;


	private final List<String[]> table;
	/**
	 * Line count per row index. A row with no entry is printed with height 0.
	 */
	private final Map<Integer, Integer> rowHeight = new HashMap<Integer, Integer>();
	

	public SimpleTableFormatter(List<String> headerNames) {
		this(headerNames.toArray(new String[0]));
	}
	
	public SimpleTableFormatter(String ... headerNames) {
		this(headerNames.length);
		setHeader(headerNames);
	}
	
	public SimpleTableFormatter(int numberOfColumns) {
		table = new ArrayList<String[]>();
		init(numberOfColumns);
		this.hasHeader = false;
		setBorder(2);
	}
	
	private void init(int numberOfColumns) {
		cellWidth = new int[numberOfColumns];
		leftCellBorder = new int[numberOfColumns];
		rightCellBorder = new int[numberOfColumns];
		for (int i = 0; i < numberOfColumns; i++) {
			cellWidth[i] = 0;
			leftCellBorder[i] = 0;
			rightCellBorder[i] = 0;
		}
		this.numberOfColumns = numberOfColumns;
	}
	
	private void setHeader(String ... headerNames) {
		hasHeader = true;
		this.headerNames = new String[headerNames.length];
		for (int i = 0; i < headerNames.length; i++) {
			this.headerNames[i] = headerNames[i];
			if (cellWidth[i] < headerNames[i].length()) {
				cellWidth[i] = calcCellWidth(headerNames[i]);
			}
		}
	}
	
	public void setHeader(int index, String headerName) {
		hasHeader = true;
		// Created lazily, so single headers can be set on a table built from a column count.
		if (headerNames == null) headerNames = new String[numberOfColumns];
		headerNames[index] = headerName;
		if (cellWidth[index] < headerName.length()) {
			cellWidth[index] = calcCellWidth(headerName);
		}
	}
	
	/**
	 * Values above 1 are halved onto each side and any odd remainder is dropped, so 5 gives 2 and
	 * 2, while 0 or 1 gives 1 and 1. setFieldBorder can then override a single column.
	 */
	public void setBorder(int border) {
		if (border > 1) {
			for (int i = 0; i < numberOfColumns; i++) {
				leftCellBorder[i]  = border / 2;
				rightCellBorder[i] = border / 2;
			}
			return;
		}
		
		for (int i = 0; i < numberOfColumns; i++) {
			leftCellBorder[i]  = 1;
			rightCellBorder[i] = 1;
		}
	}
	
	public void setFieldBorder(int columnIdx, int leftBorder, int rightBorder) {
		leftCellBorder[columnIdx] = leftBorder;
		rightCellBorder[columnIdx] = rightBorder;
	}

	/**
	 * The first addRow pushes any pending row and opens a blank one at index table.size(). That
	 * index gets height 1 and the second addRow pushes it, so it prints as one blank line.
	 */
	public SimpleTableFormatter addEmptyRow() {
		addRow();
		rowHeight.put(table.size(), 1);
		addRow();
		return this;
	}
	
	/**
	 * Throws before changing any state if there are more values than columns. With fewer values,
	 * the remaining cells stay null and print blank.
	 */
	public SimpleTableFormatter addRow(Object ... values) {
		if (values.length > numberOfColumns) {
			String message = String.format("value size is over number of column!!! [valueSize:%d, numberOfColumn:%d]", 
					values.length, numberOfColumns);
			
			throw new IllegalArgumentException(message);
		}
		
		addRow();
		for (Object object : values) {
			addCell(object);
		}
		
		return this;
	}
	
	private SimpleTableFormatter addRow() {
		if (currentRow != null) {
			table.add(currentRow);
		}
		currentRow = new String[numberOfColumns];
		currentColumnIndex = 0;
		return this;
	}
	
	public SimpleTableFormatter addCell(Object ... value) {
		for (Object cell : value) {
			addCell(cell);
		}
		return this;
	}
	
	public SimpleTableFormatter addCell(Object object) {
		if (object == null) return addCell("");
		if (object instanceof Date) {
			return addCell((Date)object);
		}
		return addCell(object.toString());
	}

	public SimpleTableFormatter addCell(Date date) {
		return addCell(DateUtil.dateToString(date, "yyyy/MM/dd HH:mm:ss"));
	}
	
	public SimpleTableFormatter addCell(String value) {
		// Wraps to a new row when the current one is full; with three columns, a fourth addCell
		// starts the next row.
		if (currentRow == null || currentColumnIndex >= numberOfColumns) {
			addRow();
		}
		value = StringUtils.defaultString(value);

		currentRow[currentColumnIndex] = value;
		int newCellWidth = calcCellWidth(value);
		cellWidth[currentColumnIndex] = Math.max(cellWidth[currentColumnIndex], newCellWidth);
		// The pending row is not in table yet, so table.size() is the index it will take once
		// pushed.
		int rowIdx = table.size();
		// "a\nbb" gives height 2 and width 2. split drops trailing empty strings, so "a\n" counts
		// as one line.
		int newRowHeight = value.split("\n").length;

		if (rowHeight.get(rowIdx) == null) {
			rowHeight.put(rowIdx, newRowHeight);
		} else {
			int oldMaxHeight = rowHeight.get(rowIdx);
			rowHeight.put(rowIdx, Math.max(oldMaxHeight, newRowHeight));
		}
		
		currentColumnIndex ++;
		return this;
	}

	public String[] getHeaderNames() {
		return headerNames;
	}
	
	public int getLeftPadding() {
		return leftPadding;
	}

	public void setLeftPadding(int leftPadding) {
		this.leftPadding = leftPadding;
	}

	public void setDrawBorder(boolean drawBorder) {
		setDrawColumnBorder(drawBorder);
		setDrawRowBorder(drawBorder);
		
	}
	
	public boolean isDrawColumnBorder() {
		return drawColumnBorder;
	}

	public void setDrawColumnBorder(boolean drawColumnBorder) {
		this.drawColumnBorder = drawColumnBorder;
	}

	public boolean isDrawRowBorder() {
		return drawRowBorder;
	}

	public void setDrawRowBorder(boolean drawRowBorder) {
		this.drawRowBorder = drawRowBorder;
	}

	public int getNumberOfColumns() {
		return numberOfColumns;
	}
	
	public boolean hasHeader() {
		return hasHeader;
	}
	
	public String toString() {
		StringBuilder result = new StringBuilder();
		
		// Pushes a pending row that holds cells. This changes state, so cells added after toString
		// go on a new row.
		if (currentRow != null && currentColumnIndex > 0) {
			addRow();
		}

		int totalWidth = 0;
		// Widths 3 and 5 with one-space borders give 12. With column borders, three pipes make 15,
		// the same width drawSimpleLine prints.
		for (int i = 0; i < numberOfColumns; i++) {
			totalWidth += cellWidth[i] + leftCellBorder[i] + rightCellBorder[i];
		}
		
		// 테이블 헤더
		if (drawColumnBorder) {
			totalWidth += numberOfColumns + 1;
		}
		
		
		if (hasHeader) {
			drawSimpleLine(result, totalWidth);

			leftPadding(result);
			for (int i = 0; i < numberOfColumns; i++) {
				drawCellBorder(result, i);
				result.append(headerNames[i]);
				int headerLength = calcCellWidth(headerNames[i]);
				for(int j = 0; j < cellWidth[i] -  headerLength; j++) {
					result.append(" ");
				}
				for(int j = 0; j < rightCellBorder[i]; j++) {
					result.append(" ");
				}
			}
			
			if (drawColumnBorder) result.append("|");
			result.append("\n");
			
			// With row borders, the first data row draws this double line instead, so it is not
			// drawn twice.
			if (!drawRowBorder) {
				drawDualLine(result, totalWidth);
			}
		}


		
		// 테이블 데이터
		int rowIdx = 0;
		for (String[] columnDatas : table) {
			Integer height = rowHeight.get(rowIdx);
			// A row that got no cells and did not come from addEmptyRow has no entry, so it prints
			// no text lines.
			if (height == null) height = 0;

			if (drawRowBorder) {
				if (rowIdx == 0) {
					drawDualLine(result, totalWidth);
				} else {
					drawSimpleLine(result, totalWidth);
				}
			}
			
			for (int h = 0; h < height; h++) {
				leftPadding(result);
				
				for (int i = 0; i < numberOfColumns; i++) {
					drawCellBorder(result, i);

					int stringLength = 0;
					if (columnDatas[i] != null) {
						String[] lines = columnDatas[i].split("\n");
						
						if (h < lines.length) {
							result.append(lines[h]);
							stringLength = calcCellWidth(lines[h]);
						}
					}
					
					// The last column is padded only when a closing pipe follows, so data lines
					// end without trailing spaces; header lines are always padded.
					if (i != numberOfColumns - 1 || drawColumnBorder) {

						for (int j = 0; j < cellWidth[i] - stringLength; j++) {
							result.append(" ");
						}
						
						for(int j = 0; j < rightCellBorder[i]; j++) {
							result.append(" ");
						}
					}
				}
				
				if (drawColumnBorder) result.append("|");
				result.append("\n");
			}
			
			rowIdx ++;
		}

		drawSimpleLine(result, totalWidth);
		
		return result.toString();
	}

	private void drawCellBorder(StringBuilder result, int i) {
		if (drawColumnBorder) {
			result.append("|");
		}

		for(int j = 0; j < leftCellBorder[i] ; j++) {
			result.append(" ");
		}
	}

	/**
	 * With column borders, each column becomes a pipe followed by equals signs over its left
	 * border, width and right border, and a final pipe closes the line, giving totalWidth
	 * characters.
	 */
	private void drawDualLine(StringBuilder result, int totalWidth) {
		leftPadding(result);
		
		if (drawColumnBorder) {
			for (int i = 0; i < numberOfColumns; i++) {
				result.append("|");
				
				for (int j = 0; j < leftCellBorder[i] ; j++) {
					result.append("=");
				}
				
				for (int j = 0; j < cellWidth[i]; j++) {
					result.append("=");
				}

				
				for (int j = 0; j < rightCellBorder[i]; j++) {
					result.append("=");
				}
			}
			
			result.append("|\n");
		} else {
			for(int i = 0; i < totalWidth; i++) {
				result.append("=");
			}
			result.append("\n");
		}
	}
	
	private void drawSimpleLine(StringBuilder result, int totalWidth) {
		leftPadding(result);
		
		if (drawColumnBorder) {
			for (int i = 0; i < numberOfColumns; i++) {
				result.append("+");
				
				for (int j = 0; j < leftCellBorder[i] ; j++) {
					result.append("-");
				}
				
				for (int j = 0; j < cellWidth[i]; j++) {
					result.append("-");
				}

				
				for (int j = 0; j < rightCellBorder[i]; j++) {
					result.append("-");
				}
			}
			
			result.append("+\n");
		} else {
			for(int i = 0; i < totalWidth; i++) {
				result.append("-");
			}
			result.append("\n");
		}
	}

	private void leftPadding(StringBuilder result) {
		for (int i = 0; i < leftPadding; i++) {
			result.append(" ");
		}
	}

	/**
	 * Counts bytes in the platform default charset, so a non-ASCII character can count as more
	 * than one column, e.g. 3 for a Hangul syllable under UTF-8.
	 */
	private int calcCellWidth(String string) {
		int maxWidth = 0;
		String lines[] = string.split("\n");
		for (String line : lines) {
			byte bytes[] = line.getBytes();
			maxWidth = Math.max(maxWidth, bytes.length);
		}
		return maxWidth;
	}
}
