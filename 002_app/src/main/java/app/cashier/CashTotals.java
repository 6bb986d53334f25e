/*
 * Keeps twenty-four running money totals, A through X. Callers can read, replace, increase or
 * decrease each one separately, or increase all of them from another CashTotals. Every total is a
 * Money object held by reference. Getters return that object, setters and the full constructor
 * store the object they receive, and the add and subtract methods call add or subtract on the held
 * object instead of assigning a new one. So a Money taken from one instance, or kept by a caller
 * after a set, is the same object these methods act on.
 */
package app.cashier;

import uteis.Money;

public class CashTotals {
    /**
     * All twenty-four totals follow one pattern. Each has its own getter, setter, add and subtract
     * method, and addAll visits them in field order.
     */
    private Money totalA;
    private Money totalB;
    private Money totalC;
    private Money totalD;
    private Money totalE;
    private Money totalF;
    private Money totalG;
    private Money totalH;
    private Money totalI;
    private Money totalJ;
    private Money totalK;
    private Money totalL;
    private Money totalM;
    private Money totalN;
    private Money totalO;
    private Money totalP;
    private Money totalQ;
    private Money totalR;
    private Money totalS;
    private Money totalT;
    private Money totalU;
    private Money totalV;
    private Money totalW;
    private Money totalX;

    /**
     * Stores each argument as given, in parameter order A to X, with no checks. A null argument
     * leaves that total null, and the add or subtract method for it then throws a
     * NullPointerException. Passing the same Money for two parameters makes those two totals one
     * shared object.
     */
    public CashTotals(Money totalA, Money totalB, Money totalC, Money totalD, Money totalE, Money totalF,
            Money totalG, Money totalH, Money totalI, Money totalJ, Money totalK, Money totalL,
            Money totalM, Money totalN, Money totalO, Money totalP, Money totalQ, Money totalR,
            Money totalS, Money totalT, Money totalU, Money totalV, Money totalW, Money totalX) {
        this.totalA = totalA;
        this.totalB = totalB;
        this.totalC = totalC;
        this.totalD = totalD;
        this.totalE = totalE;
        this.totalF = totalF;
        this.totalG = totalG;
        this.totalH = totalH;
        this.totalI = totalI;
        this.totalJ = totalJ;
        this.totalK = totalK;
        this.totalL = totalL;
        this.totalM = totalM;
        this.totalN = totalN;
        this.totalO = totalO;
        this.totalP = totalP;
        this.totalQ = totalQ;
        this.totalR = totalR;
        this.totalS = totalS;
        this.totalT = totalT;
        this.totalU = totalU;
        this.totalV = totalV;
        this.totalW = totalW;
        this.totalX = totalX;
    }

    public CashTotals() {
        // Each total gets its own new zero Money, so no two totals of a freshly built instance
        // share an object.
        this.totalA = new Money(0L);
        this.totalB = new Money(0L);
        this.totalC = new Money(0L);
        this.totalD = new Money(0L);
        this.totalE = new Money(0L);
        this.totalF = new Money(0L);
        this.totalG = new Money(0L);
        this.totalH = new Money(0L);
        this.totalI = new Money(0L);
        this.totalJ = new Money(0L);
        this.totalK = new Money(0L);
        this.totalL = new Money(0L);
        this.totalM = new Money(0L);
        this.totalN = new Money(0L);
        this.totalO = new Money(0L);
        this.totalP = new Money(0L);
        this.totalQ = new Money(0L);
        this.totalR = new Money(0L);
        this.totalS = new Money(0L);
        this.totalT = new Money(0L);
        this.totalU = new Money(0L);
        this.totalV = new Money(0L);
        this.totalW = new Money(0L);
        this.totalX = new Money(0L);
    }

    /**
     * Returns the held Money itself, not a copy. Whatever addToTotalA or subtractFromTotalA later
     * do to that object is seen through this earlier reference. The other twenty-three getters
     * behave the same way.
     */
    public Money getTotalA() {
        return totalA;
    }

    public Money getTotalB() {
        return totalB;
    }

    public Money getTotalC() {
        return totalC;
    }

    public Money getTotalD() {
        return totalD;
    }

    public Money getTotalE() {
        return totalE;
    }

    public Money getTotalF() {
        return totalF;
    }

    public Money getTotalG() {
        return totalG;
    }

    public Money getTotalH() {
        return totalH;
    }

    public Money getTotalI() {
        return totalI;
    }

    public Money getTotalJ() {
        return totalJ;
    }

    public Money getTotalK() {
        return totalK;
    }

    public Money getTotalL() {
        return totalL;
    }

    public Money getTotalM() {
        return totalM;
    }

    public Money getTotalN() {
        return totalN;
    }

    public Money getTotalO() {
        return totalO;
    }

    public Money getTotalP() {
        return totalP;
    }

    public Money getTotalQ() {
        return totalQ;
    }

    public Money getTotalR() {
        return totalR;
    }

    public Money getTotalS() {
        return totalS;
    }

    public Money getTotalT() {
        return totalT;
    }

    public Money getTotalU() {
        return totalU;
    }

    public Money getTotalV() {
        return totalV;
    }

    public Money getTotalW() {
        return totalW;
    }

    public Money getTotalX() {
        return totalX;
    }

    /**
     * Replaces the held reference. Later add and subtract calls act on the new object, and this
     * instance no longer touches the old one. The other setters follow the same rule.
     */
    public void setTotalA(Money totalA) {
        this.totalA = totalA;
    }

    public void setTotalB(Money totalB) {
        this.totalB = totalB;
    }

    public void setTotalC(Money totalC) {
        this.totalC = totalC;
    }

    public void setTotalD(Money totalD) {
        this.totalD = totalD;
    }

    public void setTotalE(Money totalE) {
        this.totalE = totalE;
    }

    public void setTotalF(Money totalF) {
        this.totalF = totalF;
    }

    public void setTotalG(Money totalG) {
        this.totalG = totalG;
    }

    public void setTotalH(Money totalH) {
        this.totalH = totalH;
    }

    public void setTotalI(Money totalI) {
        this.totalI = totalI;
    }

    public void setTotalJ(Money totalJ) {
        this.totalJ = totalJ;
    }

    public void setTotalK(Money totalK) {
        this.totalK = totalK;
    }

    public void setTotalL(Money totalL) {
        this.totalL = totalL;
    }

    public void setTotalM(Money totalM) {
        this.totalM = totalM;
    }

    public void setTotalN(Money totalN) {
        this.totalN = totalN;
    }

    public void setTotalO(Money totalO) {
        this.totalO = totalO;
    }

    public void setTotalP(Money totalP) {
        this.totalP = totalP;
    }

    public void setTotalQ(Money totalQ) {
        this.totalQ = totalQ;
    }

    public void setTotalR(Money totalR) {
        this.totalR = totalR;
    }

    public void setTotalS(Money totalS) {
        this.totalS = totalS;
    }

    public void setTotalT(Money totalT) {
        this.totalT = totalT;
    }

    public void setTotalU(Money totalU) {
        this.totalU = totalU;
    }

    public void setTotalV(Money totalV) {
        this.totalV = totalV;
    }

    public void setTotalW(Money totalW) {
        this.totalW = totalW;
    }

    public void setTotalX(Money totalX) {
        this.totalX = totalX;
    }

    /**
     * Delegates to Money.add on the held total with the given amount. The field is not reassigned,
     * so the same object stays in place and keeps any sharing set up by the constructor or a
     * setter. The other add methods work the same way for their own letters.
     */
    public void addToTotalA(Money a) {
        this.totalA.add(a);
    }

    public void addToTotalB(Money b) {
        this.totalB.add(b);
    }

    public void addToTotalC(Money c) {
        this.totalC.add(c);
    }

    public void addToTotalD(Money d) {
        this.totalD.add(d);
    }

    public void addToTotalE(Money e) {
        this.totalE.add(e);
    }

    public void addToTotalF(Money f) {
        this.totalF.add(f);
    }

    public void addToTotalG(Money g) {
        this.totalG.add(g);
    }

    public void addToTotalH(Money h) {
        this.totalH.add(h);
    }

    public void addToTotalI(Money i) {
        this.totalI.add(i);
    }

    public void addToTotalJ(Money j) {
        this.totalJ.add(j);
    }

    public void addToTotalK(Money k) {
        this.totalK.add(k);
    }

    public void addToTotalL(Money l) {
        this.totalL.add(l);
    }

    public void addToTotalM(Money m) {
        this.totalM.add(m);
    }

    public void addToTotalN(Money n) {
        this.totalN.add(n);
    }

    public void addToTotalO(Money o) {
        this.totalO.add(o);
    }

    public void addToTotalP(Money p) {
        this.totalP.add(p);
    }

    public void addToTotalQ(Money q) {
        this.totalQ.add(q);
    }

    public void addToTotalR(Money r) {
        this.totalR.add(r);
    }

    public void addToTotalS(Money s) {
        this.totalS.add(s);
    }

    public void addToTotalT(Money t) {
        this.totalT.add(t);
    }

    public void addToTotalU(Money u) {
        this.totalU.add(u);
    }

    public void addToTotalV(Money v) {
        this.totalV.add(v);
    }

    public void addToTotalW(Money w) {
        this.totalW.add(w);
    }

    public void addToTotalX(Money x) {
        this.totalX.add(x);
    }

    /**
     * Mirror of the add methods. It calls subtract on the held totalA and leaves the reference in
     * place; every other subtract method does the same for its own letter.
     */
    public void subtractFromTotalA(Money a) {
        this.totalA.subtract(a);
    }

    public void subtractFromTotalB(Money b) {
        this.totalB.subtract(b);
    }

    public void subtractFromTotalC(Money c) {
        this.totalC.subtract(c);
    }

    public void subtractFromTotalD(Money d) {
        this.totalD.subtract(d);
    }

    public void subtractFromTotalE(Money e) {
        this.totalE.subtract(e);
    }

    public void subtractFromTotalF(Money f) {
        this.totalF.subtract(f);
    }

    public void subtractFromTotalG(Money g) {
        this.totalG.subtract(g);
    }

    public void subtractFromTotalH(Money h) {
        this.totalH.subtract(h);
    }

    public void subtractFromTotalI(Money i) {
        this.totalI.subtract(i);
    }

    public void subtractFromTotalJ(Money j) {
        this.totalJ.subtract(j);
    }

    public void subtractFromTotalK(Money k) {
        this.totalK.subtract(k);
    }

    public void subtractFromTotalL(Money l) {
        this.totalL.subtract(l);
    }

    public void subtractFromTotalM(Money m) {
        this.totalM.subtract(m);
    }

    public void subtractFromTotalN(Money n) {
        this.totalN.subtract(n);
    }

    public void subtractFromTotalO(Money o) {
        this.totalO.subtract(o);
    }

    public void subtractFromTotalP(Money p) {
        this.totalP.subtract(p);
    }

    public void subtractFromTotalQ(Money q) {
        this.totalQ.subtract(q);
    }

    public void subtractFromTotalR(Money r) {
        this.totalR.subtract(r);
    }

    public void subtractFromTotalS(Money s) {
        this.totalS.subtract(s);
    }

    public void subtractFromTotalT(Money t) {
        this.totalT.subtract(t);
    }

    public void subtractFromTotalU(Money u) {
        this.totalU.subtract(u);
    }

    public void subtractFromTotalV(Money v) {
        this.totalV.subtract(v);
    }

    public void subtractFromTotalW(Money w) {
        this.totalW.subtract(w);
    }

    public void subtractFromTotalX(Money x) {
        this.totalX.subtract(x);
    }

    /**
     * Adds each total of t into the total of the same letter here, A to X in order. t is only
     * read, through its getters. A null t throws a NullPointerException at the first getter call,
     * before any total here is touched.
     */
    public void addAll(CashTotals t) {
        addToTotalA(t.getTotalA());
        addToTotalB(t.getTotalB());
        addToTotalC(t.getTotalC());
        addToTotalD(t.getTotalD());
        addToTotalE(t.getTotalE());
        addToTotalF(t.getTotalF());
        addToTotalG(t.getTotalG());
        addToTotalH(t.getTotalH());
        addToTotalI(t.getTotalI());
        addToTotalJ(t.getTotalJ());
        addToTotalK(t.getTotalK());
        addToTotalL(t.getTotalL());
        addToTotalM(t.getTotalM());
        addToTotalN(t.getTotalN());
        addToTotalO(t.getTotalO());
        addToTotalP(t.getTotalP());
        addToTotalQ(t.getTotalQ());
        addToTotalR(t.getTotalR());
        addToTotalS(t.getTotalS());
        addToTotalT(t.getTotalT());
        addToTotalU(t.getTotalU());
        addToTotalV(t.getTotalV());
        addToTotalW(t.getTotalW());
        addToTotalX(t.getTotalX());
    }
}
