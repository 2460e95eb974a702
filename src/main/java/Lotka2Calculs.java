/**
 * Simulates a predator-prey model for imax steps of length dt in two forms side by side: a
 * continuous model with logistic prey, stepped numerically, and a discrete map. Both trajectories
 * are stored scaled back to individual counts, filled entirely inside the constructor.
 */
public class Lotka2Calculs{

    double dt, nx0, ny0, a, b, Rx, delt, Kx, temps[], trajx[], trajy[], trajxc[], trajyc[];
    int imax;

    Lotka2Calculs(float dt0, int im, float nx00, float ny00, float aa, float bb, float Rx0, float del, float Kx0){

	dt=dt0;

	nx0=nx00;
	ny0=ny00;
	a=aa;
	b=bb;
	Rx=Rx0;
	delt=del;
	Kx=Kx0;
	imax=im;

	int q=1;

	temps=new double[imax];
	trajx=new double[imax];
	trajy=new double[imax];
	trajxc=new double[imax];
	trajyc=new double[imax];

	double r, kp, alpha, beta, gamma, nx, ny, nxc, nyc, t;

	// For Rx=2 and dt=0.1 this gives r=ln2/0.1≈6.93. For Kx=1000 it gives kp=Kx*Rx/(Rx-1)=2000;
	// the continuous state is scaled by Kx and the discrete state by kp.
	r=(Math.log(Rx))/dt;
	kp=Kx*((1/(Rx-1))+1);
	alpha=a/dt*Kx/kp;
	beta=b;
	gamma=delt/dt;
	nx=(nx0/Kx);
	ny=(ny0/Kx);
	nxc=(nx0/kp);
	nyc=(ny0/kp);

	t=0;

	temps[0]=t;
	trajx[0]=nx*Kx;
	trajy[0]=ny*Kx;
	trajxc[0]=nxc*kp;
	trajyc[0]=nyc*kp;

	// Slot i holds the values after step i+1, so the starting values written at index 0 are
	// overwritten on the first pass.
	for(int i=0;i<imax;i++){

	    double tz, nx1, ny1, nx2, ny2, nxz, nyz, nxcz, nycz;

	    tz=t+(dt/2);
	    nx1=nx;
	    ny1=ny;
	    nx2=nx;
	    ny2=ny;

	    // midpoint iteration of the continuous model
	    for(int j=0;j<q;j++){
		nxz=(nx1+nx2)/2;
		nyz=(ny1+ny2)/2;
		nx2=nx1+(dt*nxz*(r*(1-nxz)-alpha*nyz));
		ny2=ny1+(dt*nyz*(alpha*beta*nxz-gamma));
	    }
	    nx=nx2;
	    ny=ny2;
	    t+=dt;

	    // discrete model, both updates use the previous values
	    nxcz=Rx*(1-nxc)*nxc-(a*nxc*nyc);
	    nycz=a*b*nxc*nyc+(1-delt)*nyc;
	    nxc=nxcz;
	    nyc=nycz;

	    temps[i]=t;

	    trajx[i]=nx*Kx;
	    trajy[i]=ny*Kx;
	    trajxc[i]=nxc*kp;
	    trajyc[i]=nyc*kp;

	}

    }
}
