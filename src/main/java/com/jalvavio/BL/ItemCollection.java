/*
 * Keeps a list of payment lines for one id and sums their amounts, either all of them or only
 * those of one exact class, alongside enabled, hidden and closed flags.
 */
package com.jalvavio.BL;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ItemCollection extends APayment implements Serializable {

    private List  lines;
    private boolean enabled;
    private boolean  hidden;
    private boolean closed;

    public ItemCollection( int id ){
        setId(id);

        reset();
    }
    /**
     * Run by the constructor after setId; it also sets the inherited m_ActivityId to -1 and leaves
     * hidden untouched.
     */
    private void reset(){
        lines  = new ArrayList();
        enabled = false;
        m_ActivityId = -1;
        closed = false;
    }
    public boolean isClosed(){
        return  closed;
    }
    public List  getLines(){
        return  lines;
    }
    public double totalOf( Class c ){
        double total = 0.0;
        if( lines != null ){
            for ( BaseValue p : (List<BaseValue>) lines ){
                // The class test is exact, so subclasses of c are not counted; a null c sums every
                // line.
                if( c == null ||  p.getClass() == c ){
                    total += p.getAmount();
                }

            }
        }
        return  total;
    }
    public boolean isHidden(){
        return hidden;
    }
    public void setClosed(boolean closed) {
        this.closed = closed;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    public void setHidden(boolean hidden){
        this.hidden = hidden;
    }
}
