/*
 * Stand-in for SimpleDataViewer, the outside plotting class that Calcula opens. It holds only what
 * Lotka2Gui uses: a window that draws the data sets it is handed against axes scaled from their
 * data, with ticks, tick values and the two axis labels.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Event;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;

class SimpleDataViewer extends Frame{

    Format tpt;
    Graph grf;
    int n;

    SimpleDataViewer(String title, int n){

	super(title);
	this.n=n;

    }

    public void init(){

	tpt=new Format();
	grf=new Graph(n,tpt);
	add(grf);

    }

    // The caller sets tpt after init(), so the size is read here.
    public void show(){

	setSize(tpt.frameWidth,tpt.frameWidth*3/4);
	super.show();

    }

    public boolean handleEvent(Event e){

	// Closing the plot window only hides it.
	if(e.id==Event.WINDOW_DESTROY) hide();

	return super.handleEvent(e);

    }

    // Width of the window and spacing of the small and the labelled ticks, in pixels.
    static class Format{

	int frameWidth=400, tickSeparation1=10, tickSeparation2=50;

    }

    static class DataSet{

	static final Color colors[]={Color.black, Color.blue, Color.red, Color.green.darker(), Color.magenta};

	double x[], y[];
	Color color=Color.black;
	// 0 draws the line alone, 1 adds a square and 2 a circle at each point.
	int pointType=0;

	void initializeColor(int k){

	    color=colors[Math.floorMod(k,colors.length)];

	}

	void initializeCoordinates(double x[], double y[]){

	    this.x=x;
	    this.y=y;

	}

    }

    static class Graph extends Canvas{

	Format tpt;
	DataSet cjt[];
	String lx="", ly="";
	int l=70, t=30, w, h;
	double x0, x1, y0, y1;

	Graph(int n, Format f){

	    tpt=f;
	    cjt=new DataSet[n];
	    for(int k=0;k<n;k++) cjt[k]=new DataSet();

	}

	int px(double x){ return l+(int)Math.round((x-x0)/(x1-x0)*w); }

	int py(double y){ return t+h-(int)Math.round((y-y0)/(y1-y0)*h); }

	public void paint(Graphics g){

	    x0=y0=Double.MAX_VALUE;
	    x1=y1=-Double.MAX_VALUE;
	    for(DataSet c:cjt)
		for(int i=0;c.x!=null && i<c.x.length;i++){
		    x0=Math.min(x0,c.x[i]); x1=Math.max(x1,c.x[i]);
		    y0=Math.min(y0,c.y[i]); y1=Math.max(y1,c.y[i]);
		}
	    if(x0>x1) return;
	    if(x0==x1){ x0--; x1++; }
	    if(y0==y1){ y0--; y1++; }

	    w=getWidth()-l-25;
	    h=getHeight()-t-45;
	    FontMetrics fm=g.getFontMetrics();

	    g.drawLine(l,t,l,t+h);
	    g.drawLine(l,t+h,l+w,t+h);
	    ticks(g,fm,tpt.tickSeparation1,3,false);
	    ticks(g,fm,tpt.tickSeparation2,6,true);
	    g.drawString(ly,5,t-12);
	    g.drawString(lx,l+(w-fm.stringWidth(lx))/2,t+h+40);

	    for(DataSet c:cjt){
		g.setColor(c.color);
		for(int i=0;c.x!=null && i<c.x.length;i++){
		    int p=px(c.x[i]), q=py(c.y[i]);
		    if(i>0) g.drawLine(px(c.x[i-1]),py(c.y[i-1]),p,q);
		    if(c.pointType==1) g.fillRect(p-2,q-2,5,5);
		    if(c.pointType==2) g.drawOval(p-3,q-3,6,6);
		}
	    }

	}

	// Three figures of the axis span are shown.
	static String value(double v, double span){

	    return String.format("%."+Math.max(0,2-(int)Math.floor(Math.log10(span)))+"f",v);

	}

	void ticks(Graphics g, FontMetrics fm, int sep, int len, boolean values){

	    for(int p=0;p<=w;p+=sep){
		g.drawLine(l+p,t+h,l+p,t+h+len);
		if(!values) continue;
		String s=value(x0+(x1-x0)*p/w,x1-x0);
		g.drawString(s,l+p-fm.stringWidth(s)/2,t+h+len+fm.getAscent());
	    }
	    for(int p=0;p<=h;p+=sep){
		g.drawLine(l-len,t+h-p,l,t+h-p);
		if(!values) continue;
		String s=value(y0+(y1-y0)*p/h,y1-y0);
		g.drawString(s,l-len-2-fm.stringWidth(s),t+h-p+fm.getAscent()/2);
	    }

	}

    }

}
