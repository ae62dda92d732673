/*
 * Writes a plain-text draft of a document as a fixed-width table with product code, name and
 * quantity columns. Lines from linesByProduct and from every package line list are merged, sorted
 * by product id, and written one row each when the quantity is positive. The same text goes into
 * both the print folder and the transmit folder, and Create returns true only if both writes
 * succeed.
 */
package com.jalvavio.Print;

import com.jalvavio.BL.DocumentLine;
import com.jalvavio.BL.BaseDocument;
import com.jalvavio.Utilities.AppUtils;
import com.jalvavio.Utilities.AppStoragePaths;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DraftDocumentCreator {

  /**
   * Column widths of 20, 30 and 10 give rows of 60 characters, the same width as the hyphen rule.
   */
  private static final int     sf_ProductCodeWidth   = 20;
  private static final String  sf_ProductCodeField   = "Product code";
  private static final int     sf_ProductNameWidth   = 30;
  private static final String  sf_ProductNameField   = "Product name";
  private static final int     sf_QuantityWidth      = 10;
  private static final String  sf_QuantityField      = "Quantity";
  private static final char    sf_HyphenChar         = '-';
  private static final char    sf_SpaceChar          = ' ';
  private static final char    sf_NewLineChar        = '\n';
  private static final String  sf_FileExtention      = ".txt";
  /**
   * Base name used by the no-argument Create, with ".txt" appended when the file is written.
   */
  public static final String   sf_DefaultFileName    = "Draft";

  private BaseDocument m_Document;
  private FieldFormatter m_ProductCodeFormatter;
  private FieldFormatter m_ProductNameFormatter;
  private FieldFormatter m_QuantityFormatter;

  public DraftDocumentCreator(BaseDocument p_Document) {
    m_Document = p_Document;
    m_ProductCodeFormatter = new FieldFormatter(sf_ProductCodeWidth);
    m_ProductNameFormatter = new FieldFormatter(sf_ProductNameWidth);
    m_QuantityFormatter = new FieldFormatter(sf_QuantityWidth);
  }

  /**
   * The whole row is built before anything is appended, so a failure such as a null name, which
   * Format cannot take, leaves the builder unchanged. In that case the method returns false, and
   * the caller then adds no newline. Lines with zero or negative quantity are skipped the same
   * way.
   */
  private boolean addLineText(DocumentLine p_Line, StringBuilder p_StringBuilder)
  {
    try
    {
      double l_Quantity = p_Line.getQuantity();

      if ( l_Quantity > 0 )
      {
        p_StringBuilder.append( createLine( p_Line.ProductId , p_Line.ProductName , AppUtils.formatMoney( l_Quantity ) ) );
        return true;
      }
    }
    catch(Exception e)
    {

    }
    return false;
  }

  /**
   * Each value is cut or padded to its column width with no separator, so a 20-character code runs
   * straight into the name.
   */
  private String createLine(String p_ProductCode, String p_ProductName, String p_Quantity)
  {
    return m_ProductCodeFormatter.Format(p_ProductCode) +
        m_ProductNameFormatter.Format(p_ProductName) +
        m_QuantityFormatter.Format(p_Quantity);
  }

  /**
   * FileWriter replaces any existing file of that name. The writer is closed in finally, and any
   * IOException is reported as false.
   */
  private static boolean createTextFile(String p_FileName, String p_Text, String p_FolderName)
  {
    try
    {
      File gpxfile = new File(p_FolderName, p_FileName + sf_FileExtention);
      Writer writer = new FileWriter(gpxfile);
      try
      {
        writer.append(p_Text);
        writer.flush();
      }
      finally
      {
        writer.close();
      }

      return true;
    }
    catch(IOException e)
    {
      return false;
    }
  }

  private int getLineWidth()
  {
    return sf_ProductCodeWidth+sf_ProductNameWidth+sf_QuantityWidth;
  }

  public boolean Create(String p_FileName)
  {
    StringBuilder l_StringBuilder = new StringBuilder();
    List<DocumentLine> l_SorderdDocumentItems = new ArrayList<DocumentLine>();

    // Nothing is written and false is returned when the name is empty according to isEmpty3, or
    // when the document is null or not valid.
    if ( !AppUtils.isEmpty3(p_FileName) && m_Document != null && m_Document.isValid() )
    {
      l_StringBuilder.append(createLine(sf_ProductCodeField, sf_ProductNameField, sf_QuantityField));
      l_StringBuilder.append(sf_NewLineChar);
      // A hyphen rule as wide as the three columns together.
      l_StringBuilder.append(AppUtils.padLeft("" , getLineWidth(), sf_HyphenChar));
      l_StringBuilder.append(sf_NewLineChar);

      if ( m_Document.linesByProduct != null && m_Document.linesByProduct.size() > 0  )
      {
        l_SorderdDocumentItems.addAll(m_Document.linesByProduct.values());
      }

      // Child lines of every package are added after the product lines. Null or empty lists are
      // skipped.
      if ( m_Document.packageLines != null )
      {
        Map<String,List<DocumentLine>> l_ParentItems = m_Document.packageLines;

        for( List<DocumentLine> l_ChildItemsList : l_ParentItems.values() )
        {
          if ( l_ChildItemsList != null && l_ChildItemsList.size() > 0 )
          {
            l_SorderdDocumentItems.addAll(l_ChildItemsList);
          }
        }
      }

      if ( l_SorderdDocumentItems.size() > 0 )
      {
        // String comparison makes the order lexicographic, so product "10" sorts before "9". Lines
        // with the same id keep their insertion order.
        Collections.sort(l_SorderdDocumentItems, new Comparator<DocumentLine>() {
          @Override
          public int compare(DocumentLine lhs, DocumentLine rhs) {
            return lhs.ProductId.compareTo(rhs.ProductId);
          }
        });

        for( DocumentLine l_Line : l_SorderdDocumentItems )
        {
          if ( addLineText(l_Line, l_StringBuilder) )
          {
            l_StringBuilder.append(sf_NewLineChar);
          }
        }
      }
      // Three blank lines end the text, with or without any item rows.
      l_StringBuilder.append(sf_NewLineChar);
      l_StringBuilder.append(sf_NewLineChar);
      l_StringBuilder.append(sf_NewLineChar);

      boolean l_Result = true ;

      // The &= operator does not short-circuit, so the transmit copy is still attempted after a
      // failed print copy. The result is true only if both copies were written.
      l_Result &= createTextFile( p_FileName , l_StringBuilder.toString() , AppStoragePaths.toPrintFolder() );
      l_Result &= createTextFile( p_FileName , l_StringBuilder.toString() , AppStoragePaths.toTransmitFolder() );

      return l_Result ;
    }
    else
    {
      return false;
    }
  }

  public boolean Create()
  {
    return Create(sf_DefaultFileName);
  }

  /**
   * Holds one column width and fits values to it.
   */
  private static class FieldFormatter
  {
    public int Width;

    public FieldFormatter(int p_Width)
    {
      Width = p_Width;
    }

    // Cuts the value to the field width and pads it with spaces to that width
    public String Format(String p_Value)
    {
      return AppUtils.padRight( p_Value.length() > Width ? p_Value.substring(0, Width) : p_Value , Width , sf_SpaceChar );
    }
  }

}
