/*
 * One row of a card-payment form: a label, an amount field, an optional installment-count combo
 * and a brand combo. A row is filled either from explicit values or from existing Payment2
 * records. If any record's shared value differs, the row becomes read-only, keeps those records as
 * linkedPayments, and shows a warning in its tooltip and on click. buildPayments then returns the
 * linked records, or asks CardPlanBuilder for new plans built from the current fields.
 * updateInstallments rebuilds the installment choices from the selected brand's maximum; it runs
 * at setup, after loading, and from InstallmentChangeListener when the brand changes.
 */
package app.cards;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.Theme;
import app.payment.Payment2;
import app.swing.BorderUtils;
import app.swing.ComboBoxVini;
import app.swing.ToolTipVini;
import app.items.NamedItem;
import app.text.LimitedTextField;
import uteis.Money;

public class CardPaymentRow extends JPanel implements Comparable {

	/**
	 * Shown in the label as "Cartão n:" and used as the final tie-break when rows are sorted.
	 */
	private int cardIndex;

	private LimitedTextField amountField;

	private ComboBoxVini installmentCountBox;

	private CardChoice brandCombo;

	private boolean showInstallments;

	/**
	 * Passed unchanged to CardPlanBuilder when new plans are built.
	 */
	private Date paymentDate;

	/**
	 * Non-null only for linked rows; it is package-visible so ShowWarningAdapter can show it, and
	 * it replaces the computed tooltip.
	 */
	String warningHtml;
	
	/**
	 * When set, buildPayments returns these records instead of building new ones.
	 */
	private Vector linkedPayments = null;

	public CardPaymentRow(int cardIndex, Money amount,
			int installmentCount, int brandId, boolean showInstallments, Date paymentDate) {
		super(new FlowLayout(FlowLayout.LEADING, 0, 3));

		setupCard(cardIndex, showInstallments, paymentDate);

		loadValues(amount, installmentCount, brandId);
	}
	
	/**
	 * With a null vector no values are loaded and the amount stays blank. Otherwise the amount is
	 * the sum of all the records' values, while the installment count and brand come from the
	 * first record only; for example, records of 30.00 and 20.00 show 50.00.
	 */
	public CardPaymentRow(int cardIndex, boolean showInstallments, Vector payments, Date paymentDate
			) {
		super(new FlowLayout(FlowLayout.LEADING, 0, 3));

		setupCard(cardIndex, showInstallments, paymentDate);

		Money amount;
		int installmentCount = 0;
		int brandId = 0;
		if (payments != null) {
			amount = new Money(0L);
			installmentCount = ((Payment2)payments.elementAt(0)).getInstallmentCount();
			brandId = ((Payment2)payments.elementAt(0)).getBrandId();
			for (int i = 0; i < payments.size(); i++) {
				Payment2 payment = (Payment2)payments.elementAt(i);
				amount.add(payment.getValue());
				// The first record with a differing shared value locks the row and builds the
				// warning. Later records are still summed, but they do not rebuild the warning
				// because linkedPayments is already set.
				if (linkedPayments == null && payment != null && payment.isSharedValueDifferent()) {
					linkedPayments = payments;
					amountField.setEditable(false);
					amountField.setDisabledTextColor(amountField.getForeground());
					amountField.setBorder(BorderUtils.createThinLineBorder(
							new Color(122, 138, 153),
							new Insets(1, 1, 1, 1)));
					amountField.setBackground(Theme.readOnlyBackground);
					brandCombo.setEnabled(false);
					installmentCountBox.setEnabled(false);
					String currencySymbol = DecimalFormatSymbols.getInstance().getCurrencySymbol();
					// For installment payments the warning shows the total and the value per
					// installment; for example, 300.00 in 3 installments shows 3x of 100.00.
					// Single payments show the shared value instead.
					if (payment.getInstallmentCount() > 1) {
						warningHtml = "<html><b>Valor real do pagamento: " 
								+ currencySymbol + " "
								+ payment.getTotalInstallments() + 
								" (" + payment.getInstallmentCount() + "x de " 
								+ payment.getTotalInstallments().divide(payment.getInstallmentCount()) + ")</b><br>" +
								"<br>Não é possível alterar o pagamento, pois ele está vinculado a mais de<br>" +
								"uma venda. Isto acontece, por exemplo, quando se paga uma dívida<br>" +
								"juntamente com uma venda.</html>";
					} else {
						warningHtml = "<html><b>Valor real do pagamento: " 
								+ currencySymbol + " "
								+ payment.getSharedValue() + "</b><br>" +
								"<br>Não é possível alterar o pagamento, pois ele está vinculado a mais de<br>" +
								"uma venda. Isto acontece, por exemplo, quando se paga uma dívida<br>" +
								"juntamente com uma venda.</html>";
					}
					amountField.addMouseListener(new ShowWarningAdapter(this));
				}
			}
			loadValues(amount, installmentCount, brandId);
		}
		
	}
	
	public int getCardIndex() {
		return cardIndex;
	}

	public LimitedTextField getAmountField() {
		return amountField;
	}

	public ComboBoxVini getInstallmentCombo() {
		return installmentCountBox;
	}
	
	public CardChoice getBrandCombo() {
		return brandCombo;
	}

	/**
	 * Returns -1 when the brand combo has no selected entry.
	 */
	public int getSelectedBrandId() {
		return getBrandCombo().getSelectedEntry() != null ? getBrandCombo().getSelectedEntry()
				.getId() : -1;
	}

	/**
	 * The combo index starts at zero, so index 2 means 3 installments; the result is -1 when
	 * nothing is selected.
	 */
	public int getInstallmentCount() {
		return (installmentCountBox.getSelectedIndex() >= 0) ? 
				installmentCountBox.getSelectedIndex() + 1: -1;
	}
	
	public Vector buildPayments() {
		if (linkedPayments != null) {
			// Each linked record's id is reset to -1 before the same vector is returned.
			for (int i = 0; i < linkedPayments.size(); i++) {
				((Payment2)linkedPayments.elementAt(i)).setId(-1);
			}
			return linkedPayments;
		} else {
			// Prefixing "0" makes a blank field parse as zero: "" becomes "0".
			return CardPlanBuilder.buildPlans(cardIndex, new Money("0"
					+ amountField.getText().trim()), getSelectedBrandId(),
					getInstallmentCount(), showInstallments, paymentDate);
		}
	}

	/**
	 * Builds the widgets in display order. It must run before loadValues, which reads them.
	 */
	private void setupCard(int cardIndex, boolean showInstallments, Date paymentDate) {
		this.cardIndex = cardIndex;
		this.showInstallments = showInstallments;
		linkedPayments = null;
		this.paymentDate = paymentDate;
		
		add(Box.createHorizontalStrut(1));
		JLabel nameLabel = new JLabel("Cartão " + cardIndex + ":");
		nameLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		JPanel labelPanel = new JPanel(new BorderLayout(0,0));
		labelPanel.add(nameLabel, BorderLayout.NORTH);
		labelPanel.add(Box.createHorizontalStrut(65), BorderLayout.SOUTH);
		add(labelPanel);

		add(Box.createHorizontalStrut(10));

		amountField = new LimitedTextField(7,
				11, true, true);
		amountField.setHorizontalAlignment(SwingConstants.RIGHT);
		amountField.addFocusListener(new AmountFocusAdapter(this));
		ToolTipVini
				.install(amountField, new PaymentTooltip(this));
		add(amountField);

		add(Box.createHorizontalStrut(15));
		
		brandCombo = new CardChoice(showInstallments, true);
		brandCombo.setPreferredSize(new Dimension(115, 19));
		brandCombo.addItemListener(new InstallmentChangeListener(this));
		
		// The initial list has 96 entries when the brand combo holds more than one item, and 1
		// otherwise. updateInstallments then trims it to the selected brand's maximum once a real
		// brand is selected.
		int installmentCount = brandCombo.getItemCount() > 1 ? 96 : 1;
		String installments[] = new String[installmentCount];
		for (int i = 0; i < installmentCount; i++) {
			installments[i] = (i + 1) + "x";
		}
		installmentCountBox = new ComboBoxVini(installments);
		installmentCountBox.setMaximumRowCount(6);
		installmentCountBox.setFont(installmentCountBox.getFont()
				.deriveFont(Font.PLAIN));
		installmentCountBox.setPreferredSize(new Dimension(42, 18));
		installmentCountBox.setFocusable(false);
		ToolTipVini.install(installmentCountBox,
				new PaymentTooltipSecond(this));
		// The combo is created even when it is not added, because getInstallmentCount and
		// buildTooltip read it either way.
		if (this.showInstallments) {
			add(installmentCountBox);
			add(Box.createHorizontalStrut(10));
		}
		updateInstallments();
		add(brandCombo);

		add(Box.createHorizontalStrut(10));
	}

	private boolean isLinked() {
		return linkedPayments != null;
	}
	
	private void loadValues(Money amount, int installmentCount,
			int brandId) {
		// A null, zero or negative amount leaves the field blank.
		amountField.setText((amount == null || !amount.isPositive()) ? ""
				: amount.format(false, 2));

		// A brand missing from the combo is fetched by id and appended so it can still be
		// selected. Both the lookup and the selection use a NamedItem that carries only the id.
		if (brandId > 0) {
			CardBrandFees brand = null;
			if (brandCombo.getItemList().indexOf(
					new NamedItem(brandId, null)) < 0) {
				brand = CardDao.findById(brandId);
				
				brandCombo.addItem(
						new NamedItem(brand.getBrandId(), brand.getBrandName()));
			}
			brandCombo.setSelectedItem(new NamedItem(brandId,
					null));
		} else {
			// With no brand id, the first entry is selected; updateInstallments skips index 0.
			brandCombo.setSelectedIndex(0);
		}
		updateInstallments();
		if (showInstallments) {
			// If the stored count is above the brand's current maximum, entries are appended so
			// the saved value stays selectable; for example, a maximum of 6 and a stored count of
			// 10 add 7x to 10x.
			for (int i = installmentCountBox.getItemCount(); i < installmentCount; i++) {
				installmentCountBox.addItem("" + (i + 1) + "x");
			}
			installmentCountBox.setSelectedIndex((installmentCount > 0) ? installmentCount - 1 : 0);
		}
	}

	/**
	 * Rebuilds only when a brand at index 1 or above is selected. The previous choice is kept and
	 * clamped to the new maximum: index 7 (8x) with a maximum of 6 gives min(7, 5) = 5, which is
	 * 6x. A maximum of 0 leaves the list empty with no selection.
	 */
	final void updateInstallments() {
		if (brandCombo.getSelectedIndex() >= 1) {
			int selectedIndex = Math.max(installmentCountBox.getSelectedIndex(), 0);
			installmentCountBox.removeAllItems();
			int installmentCount = CardDao.findMaxInstallments(this.brandCombo.getSelectedEntry().getId());
			for (int i = 0; i < installmentCount; i++) {
				installmentCountBox.addItem("" + (i+1) + "x");
			}
			installmentCountBox.setSelectedIndex(Math.min(selectedIndex, installmentCount - 1));
		}
	}

	/**
	 * Ordering: linked rows first, then rows with a selected brand, then rows whose card index is
	 * not -1, and finally ascending card index. For example, two unlinked rows with brands and
	 * indexes 2 and 1 sort as 1 then 2.
	 */
	public int compareRows(CardPaymentRow other) {
		if (isLinked() && !other.isLinked()) return -1;
		if (!isLinked() && other.isLinked()) return 1;
		
		if (getSelectedBrandId() != -1
				&& other.getSelectedBrandId() == -1) {
			return -1;
		} else if (getSelectedBrandId() == -1
				&& other.getSelectedBrandId() != -1) {
			return 1;
		}
		if (getCardIndex() != -1
				&& other.getCardIndex() == -1) {
			return -1;
		} else if (getCardIndex() == -1
				&& other.getCardIndex() != -1) {
			return 1;
		}
		
		return getCardIndex() - other.getCardIndex();
	}

	/**
	 * A linked row always shows its warning. Otherwise, when installments are shown and the amount
	 * is non-zero, it returns the per-installment value; for example, 100 in 4x gives 4
	 * installments of 25. In every other case it returns null and no tooltip appears.
	 */
	final String buildTooltip() {
		if (warningHtml != null) {
			return warningHtml;
		} else if (showInstallments
				&& !amountField.getText().isEmpty()) {
			Money value = new Money("0" + amountField.getText());
			if (value.isZero())
				return null;
			int installments = installmentCountBox.getSelectedIndex() + 1;

			Money installmentValue = value.divide(installments);
			return installments + "x de R$ " + installmentValue;
		}
		return null;
	}

	@Override
	public int compareTo(Object other) {
		return compareRows((CardPaymentRow) other);
	}

}
