package com.jalvavio.BL;

import java.util.Iterator;
import java.util.List;

/**
 * Visits the main lines, then every extra-line list, then the baskets, which exist only on a
 * Document. AfterIterate runs even when there is no document.
 */
public abstract class DocumentLinesIterator
{
	public DocumentLinesIterator(ADocument i_Document)
	{
		m_Document = i_Document;
	}
	
	/**
	 * A false return from the callback stops only the current group or list; the following groups
	 * are still visited.
	 */
	public void Iterate()
	{
		if (m_Document!=null){
		if (m_Document.Lines!=null){
			// The iterator is passed on so the callback can remove the current line with
			// iterator.remove() during the walk.
			Iterator<DocumentLine> iterator = m_Document.Lines.values().iterator();
			while(iterator.hasNext())
			{
				DocumentLine line = iterator.next();
				if ( !doOnItarate(line, false, iterator))
					break;
			}
		}
		if (m_Document.ExtraLines!=null){
			for(List<DocumentLine>  lines : m_Document.ExtraLines.values())
			{
			   Iterator<DocumentLine> iterator = lines.iterator();
			   while(iterator.hasNext())
			   {
				   DocumentLine line = iterator.next();
				   if ( !doOnItarate(line,true, iterator))
						break;
			   }
			}
		}
		
		if ((m_Document instanceof Document) && ((Document)m_Document).m_Baskets!=null){
			Iterator<Basket> iteratorB=((Document)m_Document).m_Baskets.values().iterator();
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
	 * Same order as Iterate, but lines without quantities are skipped; baskets are never filtered.
	 */
	public void IterateOnlyOrdered()
	{
		if (m_Document!=null){
		if (m_Document.Lines!=null){
			boolean flag;
			Iterator<DocumentLine> iterator = m_Document.Lines.values().iterator();
			while(iterator.hasNext())
			{
				DocumentLine line = iterator.next();
				if (line.HaveQtys()){
				    flag=doOnItarate(line,false, iterator);
				     if (!flag) 
				     	break;
				}
			}
		}
		if (m_Document.ExtraLines!=null){
			for(List<DocumentLine>  lines : m_Document.ExtraLines.values())
			{
			   Iterator<DocumentLine> iterator = lines.iterator();
			   // The labelled break ends only this list, the same as a plain break would.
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
		
		if ((m_Document instanceof Document) && ((Document)m_Document).m_Baskets!=null){
			Iterator<Basket> iteratorB=((Document)m_Document).m_Baskets.values().iterator();
			while(iteratorB.hasNext()){
				Basket baskets = iteratorB.next();
				if ( !doOnBasketItarate(baskets,iteratorB))
					break;
			}
			
		}
		}
		AfterIterate();
		
	}
	public void AfterIterate(){
		
	}

	
	
	protected abstract boolean doOnBasketItarate(Basket baskets,
			Iterator<Basket> iteratorB);
	protected abstract boolean doOnItarate(DocumentLine line,boolean extra, Iterator<DocumentLine> iterator );
	protected ADocument m_Document;
}
