/*
 * Supplies tooltip text about taking the cost from stock, chosen at each hover by
 * VariableStore.isOptionFlag36().
 */
package app.catalog;

import java.awt.Point;

import app.database.VariableStore;
import app.swing.ToolTipTextGenerator;

class StockCostTooltip implements ToolTipTextGenerator {
   final ItemEditPanel owner;

   StockCostTooltip(ItemEditPanel owner) {
      this.owner = owner;
   }

   @Override
   public String getToolTipText2(Point point) {
      // With the flag on, the text says the cost follows the stock average and explains where to
      // adjust stock or turn the option off. With it off, the text recommends turning the option
      // on and names the preferences tab. The owner plays no part in the choice.
      return VariableStore.isOptionFlag36()?"<html>O custo est\u00e1 sendo atualizado automaticamente, de acordo com o custo m\u00e9dio<br>do produto em estoque.<br><br>Para alterar o valor em estoque, acesse o menu \"Estoque -> Estoque Atual\" e<br>cadastre um ajuste ou uma compra.<br><br>\u00c9 recomend\u00e1vel atualizar o custo automaticamente, de acordo com o estoque,<br>por\u00e9m, caso deseje inserir o custo manualmente no cadastro de cada produto,<br>basta acessar o menu \"Sistema -> Prefer\u00eancias\", clicar na aba \"Estoque\"<br>e desmarcar a op\u00e7\u00e3o de atualizar o custo automaticamente.</html>":"<html>Se quiser, o custo pode ser atualizado automaticamente de,<br>cordo com o custo m\u00e9dio do produto em estoque. (Recomend\u00e1vel).<br><br>Para isto, basta acessar o menu \"Sistema -> Prefer\u00eancias\",<br>clicar na aba \"Estoque\" e marcar a op\u00e7\u00e3o de atualizar o<br>custo automaticamente.</html>";
   }
}
