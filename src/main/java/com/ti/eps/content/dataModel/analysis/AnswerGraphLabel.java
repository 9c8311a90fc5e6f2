/*
 * Graph label for one answer, identified only by its response text: equals and hashCode use
 * nothing else, so labels with the same response count as one. Sorting puts "N/R" last, orders
 * value-based labels by value from highest to lowest, and otherwise orders by response text.
 */
package com.ti.eps.content.dataModel.analysis;

import java.util.logging.Logger;

public class AnswerGraphLabel implements Comparable {

	private String response;
	private String answer;
	private Integer value;
	private boolean isCorrect;
	private boolean isValueBased;
	
	public AnswerGraphLabel( String response , String answer , Integer value , boolean isCorrect, boolean isValueBased ) {
		
		this.response = response;
		this.answer = answer;
		this.value = value;
		this.isCorrect = isCorrect;
		this.isValueBased = isValueBased;
	}
	
	public boolean equals( Object obj ) {
		
		boolean isEquals = false;
		if( obj instanceof AnswerGraphLabel ) {
			isEquals = equals( (AnswerGraphLabel)obj);
		}
		return isEquals;
	}

	public int hashCode() {
		return response.hashCode();
	}

	public boolean equals( AnswerGraphLabel agl ) {
		
		boolean isEquals = false;
		if( response.equals( agl.getResponse() ) ) {
			isEquals = true;
		} else {
			isEquals = false;
		}
		return isEquals;
	}
	
	public int compareTo( Object obj ) {
		
		return compareTo( ( AnswerGraphLabel )obj );
	}
	
	/**
	 * Equal responses give 0, and "N/R" on either side sorts after the other label. When this
	 * label is value-based, the higher value comes first: values 5 and 3 give -1, which places 5
	 * first. Equal values fall back to comparing the answers as numbers in ascending order, or the
	 * responses as text if either answer fails to parse. Only this label's isValueBased flag is
	 * checked.
	 */
	public int compareTo( AnswerGraphLabel gl ) {
		int cmp = 0;
		if( !this.equals( gl ) ) { 
			 if( "N/R".equals( this.response ) ) {
			 	cmp = 1;
			 } else if( "N/R".equals( gl.getResponse() ) ) {
			 	cmp = -1;
			 } else if ( this.isValueBased ) {
				cmp = this.value.compareTo( gl.getValue() );
				if( cmp < 0 ) {
					cmp = 1;
				} else if ( cmp > 0 ) {
					cmp = -1;
				} else {
					System.out.println( "Both Values Same "+ this.value +" , " +gl.getValue());
					// Answer Is Value Based And response is same value as this obj
					boolean numbers = true;
					double d1 = 0, d2 = 0;
					Double D1 = null, D2 = null;
					
					try{
						D1 = new Double( this.answer ); 
						d1 = D1.doubleValue();
						D2 = new Double( gl.getAnswer() );
						d2 = D2.intValue();
					} catch ( Exception e ) {
						numbers = false;
					}
					
					if( numbers ) {
						System.out.println( "They are numbers , No Exception Thrown "+d1 +" , "+d2 );
						cmp =  D1.compareTo( D2 );
					} else {
						cmp = this.response.compareTo( gl.getResponse() );
					}
				} 
			} else {
				cmp = this.response.compareTo( gl.getResponse() );
			}
		} // end equals
		return cmp;
	} // end compareTo
	
	public String getResponse() {
		return this.response;
	}

	public String getAnswer() {
		return this.answer;
	}

	public Integer getValue() {
		return this.value;
	}
	
	public void setValue( Integer value ) {
		this.value = value;
	}
	
	public boolean isCorrect() {
		return this.isCorrect;
	}
	
	public String toString() {
		// This shows the answer, not the response that identity rests on.
		return this.answer;
	}
	
	private static final Logger LOG = Logger.getLogger(AnswerGraphLabel.class.getName());
	
}
