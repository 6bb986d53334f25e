/*
 * Nudges the mouse pointer by one pixel with java.awt.Robot whenever it has not moved for 50 s.
 * The direction alternates, so the pointer swings back and forth instead of drifting. The loop
 * never ends; if the Robot cannot be created, the error is logged and the thread finishes.
 */
package app;

import java.awt.AWTException;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;

import logging.ProgramLog;
import uteis.Uteis;

final class HibernationPreventer implements Runnable {
   private Robot robot;
   private Point pontoAnterior = null;
   private boolean direita = true;
   private int larguraMonitor;

   HibernationPreventer() {
      // The rightmost x coordinate, measured once at construction. Example: a screen 1920 wide
      // gives 1919, and later resolution changes are not seen.
      this.larguraMonitor = Toolkit.getDefaultToolkit().getScreenSize().width - 1;
   }

   @Override
   public void run() {
      try {
         this.robot = new Robot();

         while (true) {
            // The position is sampled again at the start of every cycle, so a robot nudge is taken
            // as the new baseline and not as user activity.
            this.pontoAnterior = MouseInfo.getPointerInfo().getLocation();
            Uteis.sleep(50000L);
            // Nudges the idle mouse by one pixel so the computer does not hibernate
            if (this.pontoAnterior.equals(MouseInfo.getPointerInfo().getLocation())) {
               Point ponto = MouseInfo.getPointerInfo().getLocation();
               // At the left edge the pointer moves right and the next nudge goes left. At the
               // right edge it moves left and the next nudge goes right.
               if (ponto.x == 0) {
                  this.robot.mouseMove(1, ponto.y);
                  this.direita = false;
               } else if (ponto.x >= this.larguraMonitor) {
                  this.robot.mouseMove(ponto.x - 1, ponto.y);
                  this.direita = true;
               } else {
                  // Example: at x 500 with direita true the pointer goes to 501. On the next idle
                  // cycle it goes back to 500.
                  this.robot.mouseMove(this.direita ? ponto.x + 1 : ponto.x - 1, ponto.y);
                  this.direita = !this.direita;
               }
            }
         }
      } catch (AWTException e) {
         ProgramLog.logException(e, "Não foi possível iniciar robo que evita hibernar.");
      }
   }
}
