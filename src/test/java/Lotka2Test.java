import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs the jobs as a user does: the buttons are pressed, and the modal dialogs that Desa opens are
 * answered from the test thread while Desa waits on its own thread.
 */
public class Lotka2Test{

    @Rule public TemporaryFolder dir=new TemporaryFolder();

    static Lotka2Gui finestra(){

	Lotka2Gui gui=new Lotka2Gui("Lotka2");
	gui.init();
	return gui;

    }

    // A press reaches the program as AWT delivers it, through the button to the window's action.
    static void prem(Button b){

	b.dispatchEvent(new ActionEvent(b,ActionEvent.ACTION_PERFORMED,b.getLabel()));

    }

    static Thread desa(Lotka2Gui gui){

	Thread t=new Thread(()->prem(gui.c2));
	t.start();
	return t;

    }

    static Dialog dialeg(String titol) throws InterruptedException{

	for(int i=0;i<200;i++){
	    for(Window w:Window.getWindows())
		if(w instanceof Dialog && w.isVisible() && ((Dialog)w).getTitle().equals(titol)) return (Dialog)w;
	    Thread.sleep(50);
	}
	throw new AssertionError("no s'obre "+titol);

    }

    // Answers the file dialog with a name, or cancels it with null.
    static void triaFitxer(File f, String proposat) throws InterruptedException{

	FileDialog fd=(FileDialog)dialeg("Desa");
	assertEquals(proposat,fd.getFile());
	if(f!=null) fd.setDirectory(f.getParent());
	fd.setFile(f==null ? null : f.getName());
	fd.setVisible(false);

    }

    @Test
    public void startOpensTheWindowWithTheDefaults(){

	Lotka2.main(new String[0]);
	Lotka2Gui gui=null;
	for(Frame f:Frame.getFrames())
	    if(f.isVisible() && f.getTitle().equals("Lotka2")) gui=(Lotka2Gui)f;

	String text[]=new String[9];
	TextField camps[]={gui.a1, gui.a2, gui.a3, gui.a4, gui.a5, gui.a6, gui.a7, gui.a8, gui.a9};
	for(int i=0;i<9;i++) text[i]=camps[i].getText();
	assertArrayEquals(new String[]{"0.1", "30", "200.0", "50.0", "0.1", "0.1", "2.0", "0.1", "1000.0"},text);
	assertEquals("Calcula Desa Abandona",gui.c1.getLabel()+" "+gui.c2.getLabel()+" "+gui.c3.getLabel());
	assertTrue(gui.c1.isEnabled() && gui.c3.isEnabled());
	assertFalse(gui.c2.isEnabled());
	gui.dispose();

    }

    @Test
    public void calculaPlotsXAndYAgainstTheStep(){

	Lotka2Gui gui=finestra();
	gui.a2.setText("12");
	prem(gui.c1);

	assertTrue(gui.c2.isEnabled());
	SimpleDataViewer sdv=gui.sdv;
	assertTrue(sdv.isVisible());
	assertEquals("Visor de dades",sdv.getTitle());
	assertEquals("Pas de temps",sdv.grf.lx);
	assertEquals("Nombre d'individus",sdv.grf.ly);
	assertEquals(12,gui.calcul.trajx.length);
	SimpleDataViewer.DataSet x=sdv.grf.cjt[0], y=sdv.grf.cjt[1];
	double pas[]={0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};
	assertArrayEquals(pas,x.x,0);
	assertArrayEquals(pas,y.x,0);
	assertArrayEquals(gui.calcul.trajx,x.y,0);
	assertArrayEquals(gui.calcul.trajy,y.y,0);
	assertNotEquals(x.color,y.color);

	// A new plot replaces the earlier one, and closing a plot only hides it.
	prem(gui.c1);
	assertFalse(sdv.isVisible());
	gui.sdv.dispatchEvent(new WindowEvent(gui.sdv,WindowEvent.WINDOW_CLOSING));
	assertFalse(gui.sdv.isVisible());
	assertTrue(gui.isDisplayable());

    }

    @Test
    public void simulationTakesOneStepOfEachModel(){

	// By hand: r=ln2/dt, kp=2*Kx, alpha=0.5, gamma=1; x and y start at 0.2 and 0.05 of Kx,
	// 0.1 and 0.025 of kp.
	Lotka2Calculs c=new Lotka2Calculs(0.1f,2,200f,50f,0.1f,0.1f,2f,0.1f,1000f);

	assertEquals(2,c.trajyc.length);
	assertEquals(0.1,c.temps[0],1e-6);
	assertEquals(0.2,c.temps[1],1e-6);
	assertEquals(1000*(0.2+0.2*0.8*Math.log(2)-0.1*0.2*0.5*0.05),c.trajx[0],1e-3);
	assertEquals(1000*(0.05+0.1*0.05*(0.5*0.1*0.2-1)),c.trajy[0],1e-3);
	assertEquals(2000*(2*0.9*0.1-0.1*0.1*0.025),c.trajxc[0],1e-3);
	assertEquals(2000*(0.1*0.1*0.1*0.025+0.9*0.025),c.trajyc[0],1e-3);

    }

    @Test
    public void desaWritesOneLinePerStepAndKeepsTheResultsAfterBadText() throws Exception{

	Lotka2Gui gui=finestra();
	prem(gui.c1);
	Lotka2Calculs calcul=gui.calcul;
	gui.a2.setText("5");
	gui.a3.setText("dos-cents");
	assertThrows(NumberFormatException.class,()->prem(gui.c1));
	assertSame(calcul,gui.calcul);
	// Zero steps parse, but the simulation throws; Desa still saves the earlier results.
	gui.a3.setText("200.0");
	gui.a2.setText("0");
	assertThrows(ArrayIndexOutOfBoundsException.class,()->prem(gui.c1));

	File f=new File(dir.getRoot(),"a.dat");
	Thread t=desa(gui);
	triaFitxer(f,"sensenom.dat");
	t.join(10000);
	List<String> linies=Files.readAllLines(f.toPath());
	assertEquals(30,linies.size());
	assertEquals(calcul.temps[3]+" "+calcul.trajx[3]+" "+calcul.trajy[3],linies.get(3));

	// The next save proposes the last name; a cancel writes nothing.
	assertTrue(f.delete());
	t=desa(gui);
	triaFitxer(null,"a.dat");
	t.join(10000);
	assertFalse(f.exists());

	// A file that cannot be written makes Desa fail, not pass for saved.
	Throwable error[]=new Throwable[1];
	t=new Thread(()->{ try{ prem(gui.c2); }catch(UncheckedIOException e){ error[0]=e; } });
	t.start();
	triaFitxer(new File(dir.getRoot(),"no/b.dat"),"sensenom.dat");
	t.join(10000);
	assertTrue(error[0] instanceof UncheckedIOException);

    }

    @Test
    public void overwriteAsksFirstAndCancelLeavesTheFile() throws Exception{

	Lotka2Gui gui=finestra();
	prem(gui.c1);
	Path p=dir.newFile("a.dat").toPath();
	Files.writeString(p,"vell\n");

	for(String boto:new String[]{"Cancel.la", "D'acord"}){
	    Thread t=desa(gui);
	    triaFitxer(p.toFile(),gui.nom);
	    Lotka2DialegConfirmar dc=(Lotka2DialegConfirmar)dialeg("Confirma");
	    prem(boto.equals("D'acord") ? dc.c1 : dc.c2);
	    t.join(10000);
	    assertFalse(t.isAlive());
	    assertEquals(boto.equals("D'acord") ? 30 : 1,Files.readAllLines(p).size());
	}

    }

    // Started in a JVM of its own: starts the program, then presses Abandona or closes the window.
    public static void main(String arg[]) throws Exception{

	Lotka2.main(arg);
	for(Frame f:Frame.getFrames())
	    if(arg[0].equals("Abandona")) prem(((Lotka2Gui)f).c3);
	    else f.dispatchEvent(new WindowEvent(f,WindowEvent.WINDOW_CLOSING));
	Thread.sleep(5000);
	System.exit(1);

    }

    @Test
    public void abandonaAndClosingTheWindowEndTheProgram() throws Exception{

	for(String manera:new String[]{"Abandona", "tanca"}){
	    Process p=new ProcessBuilder(System.getProperty("java.home")+"/bin/java","-cp",System.getProperty("java.class.path"),"Lotka2Test",manera).inheritIO().start();
	    assertTrue(p.waitFor(30,TimeUnit.SECONDS));
	    assertEquals(manera,0,p.exitValue());
	}

    }

}
