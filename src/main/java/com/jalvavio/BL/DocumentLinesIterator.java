/*
 * Walks a document in three stages: its product lines, then each list of package lines, then its
 * baskets when it is a Document. Each line or basket goes to a subclass hook along with the live
 * iterator. A hook that returns false ends only the loop it is in, so the later stages still run.
 * AfterIterate runs at the end of both walks, even when the document is null. IterateOnlyOrdered
 * skips lines without quantities.
 */
package com.jalvavio.BL;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class DocumentLinesIterator
{
	public DocumentLinesIterator(BaseDocument i_Document)
	{
		m_Document = i_Document;
	}
	
	public void Iterate()
	{
		if (m_Document!=null){
		if (linesOf()!=null){
			Iterator<DocumentLine> iterator = linesOf().values().iterator();
			while(iterator.hasNext())
			{
				DocumentLine line = iterator.next();
				// A false result stops the main lines only; package lines and baskets are still
				// visited.
				if ( !doOnItarate(line, false, iterator))
					break;
			}
		}
		if (extraLinesOf()!=null){
			for(List<DocumentLine>  lines : extraLinesOf().values())
			{
			   Iterator<DocumentLine> iterator = lines.iterator();
			   while(iterator.hasNext())
			   {
				   DocumentLine line = iterator.next();
				   // This break leaves only the current list. The next list in the map is still
				   // walked.
				   if ( !doOnItarate(line,true, iterator))
						break;
			   }
			}
		}
		
		if ((m_Document instanceof Document) && ((Document)m_Document).baskets!=null){
			Iterator<Basket> iteratorB=((Document)m_Document).baskets.values().iterator();
			while(iteratorB.hasNext()){
				Basket baskets = iteratorB.next();
				if ( !doOnBasketItarate(baskets,iteratorB))
					break;
			}
			
		}
		}
		// This runs even when m_Document is null and nothing was visited.
		AfterIterate();
	}
	public void IterateOnlyOrdered()
	{
		if (m_Document!=null){
		if (linesOf()!=null){
			boolean flag;
			Iterator<DocumentLine> iterator = linesOf().values().iterator();
			while(iterator.hasNext())
			{
				DocumentLine line = iterator.next();
				// Lines where HaveQtys() is false are skipped without calling the hook.
				if (line.HaveQtys()){
				    flag=doOnItarate(line,false, iterator);
				     if (!flag) 
				     	break;
				}
			}
		}
		if (extraLinesOf()!=null){
			for(List<DocumentLine>  lines : extraLinesOf().values())
			{
			   Iterator<DocumentLine> iterator = lines.iterator();
			   // The label sits on the inner loop, so break OUT ends only this list, like the
			   // plain break in Iterate.
			   OUT: while(iterator.hasNext())
			   {
				   DocumentLine line = iterator.next();
				   if (line.HaveQtys())
				   {
					   if ( !doOnItarate(line,true, iterator))
							break OUT;
				   }
			   }
			}
		}
		
		if ((m_Document instanceof Document) && ((Document)m_Document).baskets!=null){
			Iterator<Basket> iteratorB=((Document)m_Document).baskets.values().iterator();
			while(iteratorB.hasNext()){
				Basket baskets = iteratorB.next();
				if ( !doOnBasketItarate(baskets,iteratorB))
					break;
			}
			
		}
		}
		AfterIterate();
		
	}
	/**
	 * The default does nothing; subclasses override it to act once the walk is done.
	 */
	public void AfterIterate(){
		
	}

	
	
	protected abstract boolean doOnBasketItarate(Basket baskets,
			Iterator<Basket> iteratorB);
	protected abstract boolean doOnItarate(DocumentLine line,boolean extra, Iterator<DocumentLine> iterator );
	protected BaseDocument m_Document;

	// The legacy document keeps Lines/ExtraLines, the renamed Document keeps linesByProduct/packageLines.
	@SuppressWarnings("unchecked")
	private Map<String, DocumentLine> linesOf() {
		return m_Document instanceof ADocument ? ((ADocument) m_Document).Lines : m_Document.linesByProduct;
	}

	@SuppressWarnings("unchecked")
	private Map<String, List<DocumentLine>> extraLinesOf() {
		return m_Document instanceof ADocument ? ((ADocument) m_Document).ExtraLines : m_Document.packageLines;
	}
}
