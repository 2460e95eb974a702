import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;

/**
 * Modal dialog asking whether to overwrite an existing file; the answer is kept in opcio and read
 * by the caller after show returns.
 */
class Lotka2DialegConfirmar extends Dialog{

    Button  c1,c2;
    Label l1;

    boolean opcio=false;

    Lotka2DialegConfirmar(Frame fr){

	super(fr,"Confirma",true);

	this.setLayout(new GridLayout(0,1,10,10));

	c1=new Button ("D'acord");
	c2=new Button ("Cancel.la");

	l1=new Label ("  El fitxer ja existeix. Vols escriure a sobre?");
	
	add(l1);
	
	add(c1);
	add(c2);

	pack();
	
   }

    public boolean action (Event e,Object o){

	if (e.target instanceof Button)
			
	    return accioBoto((String)o);
		
	return true;

    }

    /**
     * Hiding the modal dialog is what lets the caller's blocked show call return; opcio stays
     * false unless the accept button is pressed.
     */
    public boolean accioBoto(String rotulo){

	if (rotulo.equals("D'acord")){

	    opcio=true;
	    this.hide();

	}

	if (rotulo.equals("Cancel.la")){

	    opcio=false;
	    this.hide();

	}

	return true;

    }

    public boolean getOpcio(){

	return opcio;

    }


}
