import java.awt.Button;
import java.awt.Event;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * Collects nine model parameters in text fields, runs Lotka2Calculs when Calcula is pressed and
 * plots both continuous-model populations in a SimpleDataViewer. Desa writes time, prey and
 * predator to a file chosen in a save dialog, asking first before overwriting. The latest results
 * live in calcul, which guardar reads, so the save button starts disabled and is enabled only
 * after a calculation has returned.
 */
class Lotka2Gui extends Frame{

    TextField a1, a2, a3, a4, a5, a6, a7, a8, a9;

    Button  c1,c2,c3;

    Label l1,l2,l3,l4,l5,l6,l7,l8,l9;

    Lotka2Calculs calcul=null;

    SimpleDataViewer sdv=null;

    String nom="sensenom.dat";
    float dt=0.1f;
    float nx0=200.0f, ny0=50.0f, a=0.1f, b=0.1f, Rx=2.0f, delt=0.1f, Kx=1000.0f;
    int imax=30;


    Lotka2Gui (String nomFinestra){ 

	super (nomFinestra);

    }

    public void init(){

	this.setLayout(new GridLayout(0,2,10,10));

	a1 = new TextField(Float.toString(dt));
	a2 = new TextField(Integer.toString(imax));
	a3 = new TextField(Float.toString(nx0));
	a4 = new TextField(Float.toString(ny0));
	a5 = new TextField(Float.toString(a));
	a6 = new TextField(Float.toString(b));
	a7 = new TextField(Float.toString(Rx));
	a8 = new TextField(Float.toString(delt));
	a9 = new TextField(Float.toString(Kx));

	c1=new Button ("Calcula");
	c2=new Button ("Desa");
	c3=new Button ("Abandona");

	l1 = new Label("Duracio del pas");
	l2 = new Label("Nombre de passos");
	l3 = new Label("Nombre inicial x");
	l4 = new Label("Nombre inicial y");
	l5 = new Label("Parametre a");
	l6 = new Label("Parametre b");
	l7 = new Label("Parametre Rx");
	l8 = new Label("Parametre delta");
	l9 = new Label("Parametre Kx");

	add(l1);
	add(a1);
	add(l2);
	add(a2);
	add(l3);
	add(a3);
	add(l4);
	add(a4);
	add(l5);
	add(a5);
	add(l6);
	add(a6);
	add(l7);
	add(a7);
	add(l8);
	add(a8);
	add(l9);
	add(a9);

	add(c1);
	add(c2);
	add(c3);

	this.pack();

	// Kept disabled until calcular has set calcul, because guardar dereferences it.
	c2.disable();



    }

    public boolean action (Event e,Object o){

	if (e.target instanceof Button)
			
	    return accioBoto((String)o);

	if (e.target instanceof TextField)

	    return accioCamp((TextField)e.target);


	return true;

    }

    public boolean accioBoto(String rotulo){

	if (rotulo.equals("Calcula")) this.calcular();

	if (rotulo.equals("Desa")) this.guardar();
	
	if (rotulo.equals("Abandona")) System.exit(0);


	return true;

    }

    /**
     * Pressing Enter in a parameter field is consumed without effect; values are read only when
     * Calcula is pressed.
     */
    public boolean accioCamp(TextField tf){

	    return true;

    }



    public void calcular(){

	// Hides the previous plot window before replacing it, so successive calculations do not pile
	// up viewers.
	if (sdv!=null) sdv.hide();

	sdv=new SimpleDataViewer("Visor de dades",2);
	
	sdv.init();
	
	sdv.tpt.frameWidth=475;
	
	sdv.tpt.tickSeparation1=20;
	sdv.tpt.tickSeparation2=40;
	
	sdv.grf.lx="Pas de temps";
	sdv.grf.ly="Nombre d'individus";

	Float af1, af3, af4, af5, af6, af7, af8, af9;

	// Text that does not parse throws NumberFormatException here, before calcul is replaced, so
	// the previous results stay in place.
	af1 = Float.valueOf(a1.getText());
	af3 = Float.valueOf(a3.getText());
	af4 = Float.valueOf(a4.getText());
	af5 = Float.valueOf(a5.getText());
	af6 = Float.valueOf(a6.getText());
	af7 = Float.valueOf(a7.getText());
	af8 = Float.valueOf(a8.getText());
	af9 = Float.valueOf(a9.getText());
	
	dt=af1.floatValue();
	// guardar loops up to calcul.imax, so a step count that makes Lotka2Calculs throw leaves the
	// earlier results savable.
	imax=Integer.parseInt(a2.getText());
	nx0=af3.floatValue();
	ny0=af4.floatValue();
	a=af5.floatValue();
	b=af6.floatValue();
	Rx=af7.floatValue();
	delt=af8.floatValue();
	Kx=af9.floatValue();


	calcul=new Lotka2Calculs(dt,imax,nx0,ny0,a,b,Rx,delt,Kx);

	c2.enable();

	// The x axis is the step index, not the time in temps; with dt=0.1 the point at x=3 is time
	// 0.4.
	double xv[]=new double[imax];
	double yv[]=new double[imax];
	double zv[]=new double[imax];

	for(int i=0;i<imax;i++){

	    xv[i]=i;
			yv[i]=calcul.trajx[i];
			zv[i]=calcul.trajy[i];
	}

	// Series 0 is prey (trajx) and series 1 predator (trajy); only the continuous model is drawn.
	sdv.grf.cjt[0].initializeColor(1);
	sdv.grf.cjt[0].initializeCoordinates(xv,yv);
	sdv.grf.cjt[0].pointType=2;

	sdv.grf.cjt[1].initializeColor(2);
	sdv.grf.cjt[1].initializeCoordinates(xv,zv);
	sdv.grf.cjt[1].pointType=2;

	sdv.show();


    }


    public void guardar(){

	boolean sobreEscriura=true;

	try{

	    File fitxer=demanarFitxer();

   	    if(fitxer!=null){
		    
		// A file that does not exist is written without asking; an existing one only after the
		// confirmation dialog returns true.
		sobreEscriura= (!fitxer.exists());

		if(!sobreEscriura) sobreEscriura=demanarConfirmacio();
		
		if(sobreEscriura){

		    FileWriter fw=new FileWriter(fitxer);
		 
		    // Each line holds time, prey and predator separated by single spaces.
		    for(int i=0;i<calcul.imax;i++)

		    	fw.write(Double.toString(calcul.temps[i])+" "+Double.toString(calcul.trajx[i])+" "+Double.toString(calcul.trajy[i])+"\n");
	
		    fw.close();
		
		}
		
	    }
	    
	}catch(IOException e){ throw new UncheckedIOException(e); }
	
    }

    public boolean demanarConfirmacio(){

	Lotka2DialegConfirmar dc=new Lotka2DialegConfirmar(this);
	
	dc.show();

	return dc.getOpcio();
    }

    public File demanarFitxer(){

	File fitxer=null;
	FileDialog fdia;

	try{

	    fdia=new FileDialog(this,"Desa",FileDialog.SAVE);
	    fdia.setFile(nom);
	    fdia.show();
	    // Keeps the chosen name so the next save dialog opens with it; a cancel resets it to the
	    // default in the catch.
	    nom=fdia.getFile();

	    String path=fdia.getDirectory();
	
	    // a cancelled dialog gives a null name and throws here
	    fitxer=new File(path,nom);

	}catch(NullPointerException e){fitxer=null; nom="sensenom.dat";}

	return fitxer;

    }

   public boolean handleEvent(Event e){
 
	switch(e.id){

	// Closing the window ends the program, the same as Abandona.
	case Event.WINDOW_DESTROY:

	    System.exit(0);	    
	  
	    break;
      
	}

	return super.handleEvent(e);
    }



}
