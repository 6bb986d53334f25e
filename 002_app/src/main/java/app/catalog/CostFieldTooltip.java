/*
 * Supplies tooltip text for the item editor's cost field, choosing it anew on each hover so a
 * preference change shows without rebuilding the component.
 */
package app.catalog;

import java.awt.Point;

import app.database.VariableStore;
import app.swing.ToolTipTextGenerator;

class CostFieldTooltip implements ToolTipTextGenerator {
   /**
    * Fixed at construction; when true, the product texts below are never returned.
    */
   final boolean forService;
   /**
    * Read only for costTooltip, which is fetched at hover time, so later changes to that field
    * appear in the tooltip.
    */
   final ItemEditPanel owner;

   CostFieldTooltip(ItemEditPanel owner, boolean forService) {
      this.owner = owner;
      this.forService = forService;
   }

   @Override
   public String getToolTipText2(Point point) {
      // For a service, the owner's precomputed cost tooltip is used. Otherwise the text
      // depends on the stock-cost preference at hover time.
      return this.forService?this.owner.costTooltip:(VariableStore.isOptionFlag36()?"<html><b>Custo do Produto</b><br><br>Valor de compra do produto.<br>Este campo ser\u00e1 utilizado para calcular os lucros e para descontar<br>da comiss\u00e3o dos profissionais, caso configure o sistema para isso.<br><br><b>Obtido do Estoque</b><br><br>O custo est\u00e1 sendo atualizado automaticamente, de acordo com o custo m\u00e9dio<br>do produto em estoque.<br><br>Para alterar o valor em estoque, acesse o menu \"Estoque -> Estoque Atual\" e<br>cadastre um ajuste ou uma compra.<br><br>\u00c9 recomend\u00e1vel atualizar o custo automaticamente, de acordo com o estoque,<br>por\u00e9m, caso deseje inserir o custo manualmente no cadastro de cada produto,<br>basta acessar o menu \"Sistema -> Prefer\u00eancias\", clicar na aba \"Estoque\"<br>e desmarcar a op\u00e7\u00e3o de atualizar o custo automaticamente.</html>":"<html><b>Custo do Produto</b><br><br>Informe neste campo o custo do produto, ou seja, o valor de compra.<br>Este campo ser\u00e1 utilizado para calcular os lucros e para descontar<br>da comiss\u00e3o dos profissionais, caso configure o sistema para isso.<br><br><b>Obter do Estoque?</b><br><br>Se quiser, o custo pode ser atualizado automaticamente,<br>de acordo com o custo m\u00e9dio do produto em estoque.<br><br>Para isto, basta acessar o menu \"Sistema -> Prefer\u00eancias\",<br>clicar na aba \"Estoque\" e marcar a op\u00e7\u00e3o de atualizar o<br>custo automaticamente.</html>");
   }
}
