/*
 * Shows a read-only, scrollable HTML help page about the cash-flow report, contrasting it with the
 * cash drawer statement and the sales reports through five worked examples. The single static
 * method builds an antialiased HelpEditorPane and styles its body to match the look-and-feel's
 * label font and colour. It then loads the fixed text, sizes the pane against the main window and
 * hands the scroll pane to DialogShower. MainFrame.mainFrame must already exist, since its size is
 * read on every call.
 */
package app.cashflow;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

import app.MainFrame;
import app.swing.DialogShower;
import app.swing.TitledPanel;
import uteis.Uteis;

public class CashFlowHelpDialog {

  public static void show() {

    // The content type must be set before the stylesheet is fetched, so that getDocument returns
    // an HTMLDocument and the cast below succeeds.
    JEditorPane pane = new HelpEditorPane();
    pane.setContentType("text/html");

    // Uses the default label font and a fresh JLabel's foreground, so the help text matches
    // ordinary labels under the current look-and-feel.
    Font f = javax.swing.UIManager.getFont("Label.font");
    JLabel l = new JLabel();
    // Masking with 0xffffff drops the alpha byte from getRGB and keeps only the RGB part as hex.
    // For example, opaque 0xFF333333 becomes "333333".
    String color = Integer.toHexString(l.getForeground().getRGB() & 0xffffff);

    String style = "body { font-family: " + f.getFamily() + "; " +
      "font-size: " + f.getSize() + "pt; " +
      "color: #" + color + "; }";
    // Rules go into this document's own stylesheet, so they style the text this pane parses later.
    StyleSheet stylesheet = ((HTMLDocument) pane.getDocument()).getStyleSheet();
    stylesheet.addRule(style);
    // The list rule takes its bullet image from the application's resources and sets the list
    // margins.
    stylesheet.addRule(String.format("ul{list-style-image:url(%s);margin:10px 20px 0px 30px;",
      Uteis.findResourceUrl("imagens/bullet-list.png")));

    // Spacing comes from inline style attributes, and font and colour come from the body rule
    // above. Only the centred heading overrides the size, to 18px.
    final String sMessage =
      "<div><div style='margin: 0 0 14px 0; font-size: 18px; text-align: center;'><b>Sobre o Fluxo de Caixa</b></div>" +
      "<div style='margin: 0 0 14px 0;'>O Fluxo de Caixa serve para demonstrar as entradas e saídas de recursos do salão, nas datas que efetivamente ocorrem. Além de demonstrar toda movimentação financeira ocorrida no passado, informa também as entradas de recursos que irão ocorrer e os compromissos assumidos para pagamento futuro.</div>" +
      "<div style='margin: 0 0 14px 0;'>É um instrumento muito útil para controle e planejamento financeiro do salão, pois concilia em um só relatório toda movimentação financeira proveniente das vendas, das contas recebidas e a receber, das despesas, das contas pagas e a pagar, dos pagamentos de profissionais, etc.</div>" +
      "<div style='margin: 0 0 14px 0;'>O Fluxo de Caixa não deve ser confundido com o Extrato da Gaveta (que é a movimentação dos recursos na Gaveta do Caixa), nem com os Relatórios de Vendas e de Lucros. Veja alguns exemplos abaixo:</div>" +
      "<b>Exemplo 1 – Venda de R$ 100,00 no dia 10 de abril, parcelada em 2 vezes no cartão:</b><br>" +
      "<ul>" +
      "<li style='margin: 0 0 10px 0;'>No \"Fluxo de Caixa\", os valores serão lançados nas datas em que a operadora do cartão repassar o dinheiro para o salão. Ou seja: R$ 50,00 no dia 10 de maio e R$ 50,00 no dia 10 de junho (considerando que a operadora demora 30 dias para fazer o repasse).</li>" +
      "<li style='margin: 0 0 10px 0;'>No \"Extrato da Gaveta\", será lançado o valor integral de R$100,00 no dia 10 de abril, que é a data que o cliente passou o cartão para pagar a conta.</li>" +
      "<li style='margin: 0 0 10px 0;'>Nos Relatórios de Venda, também será lançado o valor integral de R$100,00, na data da venda, ou seja, 10 de abril.</li>" +
      "</ul>" +
      "<b>Exemplo 2 – Pagamento de Profissionais:</b><br>" +
      "<ul>" +
      "<li style='margin: 0 0 10px 0;'>No \"Fluxo de Caixa\", o valor será lançado no dia que for realizado o pagamento para o profissional (dia que o recurso sai do salão).</li>" +
      "<li style='margin: 0 0 10px 0;'>No \"Extrato da Gaveta\", o valor será lançado somente se a opção de \"Usar Dinheiro da Gaveta\" for selecionada no momento do pagamento. Neste caso, haverá uma retirada automática de dinheiro da gaveta para pagar os profissionais.</li>" +
      "</ul>" +
      "<b>Exemplo 3 – Aquisição de um produto ou despesa no dia 10 de abril, com pagamento no dia 10 de maio:</b><br>" +
      "<ul>" +
      "<li style='margin: 0 0 10px 0;'>No \"Fluxo de Caixa\", o valor do pagamento será lançado no relatório, no dia 10 de maio (dia que o recurso sai do salão). Observação: Aquisição de produtos e despesas são lançadas no relatório Fluxo de Caixa somente através do cadastro e quitação de \"Contas a Pagar ou Despesas\".</li>" +
      "<li style='margin: 0 0 10px 0;'>No \"Extrato da Gaveta\", o pagamento de uma conta ou despesa pode sair da Gaveta do Caixa ou não. Para sair da Gaveta, deve ser marcada a opção \"Usou Dinheiro da Gaveta\" no momento do cadastro ou quitação da conta/despesa. Neste caso, a saída de valor irá constar na Gaveta do Caixa que está aberta no momento da quitação (provavelmente a gaveta do dia 10 de maio).</li>" +
      "</ul>" +
      "<div style='margin: 2px 0 8px 0;'><b>Exemplo 4 – Sangria (Retirada): </b></div>" +
      "<div style='margin: 0 0 14px 30px;'>Existem dois tipos de sangrias:<br><br>1) O primeiro tipo são as sangrias para pagar contas ou despesas do salão, por exemplo: pagamento para fornecedor, pagamento de conta de energia do salão, compra de algo para o salão, aluguel do salão, despesa do salão, etc. Este tipo de sangria interfere tanto na \"Gaveta do Caixa\" (pois o dinheiro sai da gaveta) quanto no \"Fluxo de Caixa\" (pois é relacionado a um gasto do salão).<br><br>2) O segundo tipo são as sangrias que não estão relacionadas a gastos do salão (que são apenas para retirar dinheiro da gaveta), por exemplo: retirada para gastos pessoais, pagamento da conta de energia da casa do proprietário do salão, compra de algo pessoal, retirada de dinheiro para depositar no banco ou para levar para casa, compra de algo que não é para o salão, etc. Este tipo de sangria interfere na \"Gaveta do Caixa\" (pois o dinheiro sai da gaveta), mas não interfere no \"Fluxo de Caixa\" (pois não é relacionado a um gasto do salão).</div>" +
      "<div style='margin: 0 0 8px 0;'><b>Exemplo 5 – Reforço (Depósito):</b></div>" +
      "<div style='margin: 0 0 0 30px;'>Reforço é quando se coloca dinheiro na Gaveta do Caixa, por exemplo para inserir troco. O valor entra na \"Gaveta do Caixa\", mas não entra no relatório \"Fluxo de Caixa\", pois não representa dinheiro gerado pelas atividades do salão (como, por exemplo, no caso de uma venda ou recebimento de dívida).</div></div>";

    // Text is set after the stylesheet rules so the parsed document picks them up. Editing is
    // disabled and the pane made transparent so it reads like a label on the dialog background.
    pane.setText(sMessage);
    pane.setEditable(false);
    pane.setOpaque(false);
    // The pane is capped at 800 by 820 but shrinks with the main window. A 1024 by 768 frame gives
    // 800 by 618, and a 700-wide frame gives a width of 690.
    int width = Math.min(MainFrame.mainFrame.getWidth() - 10, 800);
    int height = Math.min(MainFrame.mainFrame.getHeight() - 150, 820);
    pane.setPreferredSize(new Dimension(width, height));
    // Puts the caret at the start so the scroll pane opens at the top of the text rather than
    // where setText left it.
    pane.setCaretPosition(0);
    JScrollPane scrollPane = new JScrollPane(pane);
    // Horizontal scrolling is turned off, so only vertical scrolling is offered and the text has
    // to fit the preferred width.
    scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    scrollPane.setBorder(null);
    // The borderless scroll pane is the whole dialog content, and a new DialogShower is created on
    // every call.
    new DialogShower(scrollPane, (TitledPanel) null).show();
  }
}
