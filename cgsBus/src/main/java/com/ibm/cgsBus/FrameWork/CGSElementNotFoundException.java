/*
 * Checked exception that carries a message, which toString returns as the whole text.
 */
package com.ibm.cgsBus.FrameWork;

public class CGSElementNotFoundException extends Exception {
    String m_error = "";
    private static final long serialVersionUID = 1L;

    public CGSElementNotFoundException(String err) {
        m_error = err;
    }
    
    public String toString() {
        return m_error;
    }
    
}
