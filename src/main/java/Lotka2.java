/**
 * Starts the program by building, laying out and showing the parameter window.
 */
class Lotka2{

    public static void main(String arg[]){

	Lotka2Gui gui=new Lotka2Gui("Lotka2");

	gui.init();
	    
	gui.show();
 
    }

}
