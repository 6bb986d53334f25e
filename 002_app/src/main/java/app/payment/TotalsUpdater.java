/*
 * Recomputes the totals line of a PaymentsPanel on the event thread. It takes the payment sum from
 * the table and queries the sale total, tips, credits and change. Change, credits and tips appear
 * only when positive. It then checks that the recorded change matches the expected change before
 * setting the label.
 */
package app.payment;

import app.AppConfig;
import app.MainFrame;
import app.sales.SaleRepository;
import logging.ProgramLog;
import uteis.Money;

import java.text.DecimalFormatSymbols;

import javax.swing.JOptionPane;

class TotalsUpdater
implements Runnable
{
    final PaymentsPanel p;
    
    TotalsUpdater(PaymentsPanel p)
    {
        this.p = p;
    }
    
    public void run()
    {
        DecimalFormatSymbols oDecimalFormatSymbols = DecimalFormatSymbols.getInstance();
        
        Money paymentSum = new Money(0);
        paymentSum.add(
            p.table.totalValue());
        
        Money saleTotal = SaleRepository.findSale(p.saleId).getTotal();
        
        Money tipsSum = TipDao.sumTipsForSale(p.saleId);

        // Cancelled credits are counted only when the sale reports it was cancelled by reopening.
        Money credits =
            CreditQueries.creditsForPayments(
                p.saleId,
                p.sale.isCancelledByReopen());

        Money changeSum = PaymentDao.sumChangeByVenda(p.saleId);

        String sTotals =
            "Total Venda: " + oDecimalFormatSymbols.getCurrencySymbol() + saleTotal +
            "       Pagamentos: " + oDecimalFormatSymbols.getCurrencySymbol() + paymentSum;

        if ( changeSum.isPositive() ) {
            sTotals += "       Troco: " + oDecimalFormatSymbols.getCurrencySymbol() + changeSum;
        }
        if ( credits.isPositive() ) {
            sTotals += "       Créditos Deixados: " + oDecimalFormatSymbols.getCurrencySymbol() + credits;
        }
        if ( tipsSum.isPositive() ) {
            sTotals += "       Gorjetas: " + oDecimalFormatSymbols.getCurrencySymbol() + tipsSum;
        }

        //-------- confere se o troco bateu
        //troco esperado = pagamentos - total venda - gorjetas - créditos deixados
        Money conferedChange =
            paymentSum.
            subtract(saleTotal).
            subtract(tipsSum).
            subtract(credits);
        
        // Example: payments 100, a sale total of 80, tips 5 and credits 10 give an expected change
        // of 5. Any other recorded change is logged, and outside production it is also shown in a
        // dialog.
        if( !conferedChange.equals(changeSum) )
        {
            ProgramLog.log("Troco não bateu no PainelVisualizacaoPagamentos. SomaTroco="+changeSum+" ConfereTroco="+conferedChange+".");
            
            if( !AppConfig.isProductionEnv )
                JOptionPane.showMessageDialog(
                    MainFrame.mainFrame,
                "Ocorreu um erro no sistema.\n"+
                "Por favor, avise o SUPORTE TÉCNICO através do e-mail suporte@sistema.example. \n" +
                "Erro: Troco não bateu. SomaTroco="+changeSum+" ConfereTroco="+conferedChange+".");
        }
        //--------
        
        p.totalsLabel.setText(sTotals);
    }
}
