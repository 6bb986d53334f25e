/*
 * Base Swing panel for a report: subclasses supply loadData and getSummary, and this class builds
 * the screen and drives the generate and refresh cycle around them. buildLayout assembles a title
 * header with a row-limit notice, an optional filter sidebar in a split pane, the result area, a
 * count footer, an action bar and a banner at the bottom. refresh locks the filters, switches the
 * buttons into results mode and runs LoadDataTask under a task overlay. The subclasses' loadData
 * implementations then call showContent or showNoResults to swap the result area. resetState
 * returns the panel to filter-editing mode.
 */
package app.reports;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;

import app.license.BannerPanel;
import app.ui2.ProgressState;
import app.ui2.TaskOverlay;
import app.swing.GradientButton;
import app.swing.TitledPanel;

/**
 * Painel de um relatório.
 *
 * Padrão de Projeto: Template Method
 */
public abstract class ReportPanel extends JPanel
{
  /**
   * Assigned in buildLayout and may be null for reports without filters; each use in this class
   * checks for null first.
   */
  FilterPanel filters;
  GradientButton generateButton;
  GradientButton changeFiltersButton;
  private JPanel leftPanel;
  private JPanel contentPanel;
  JPanel resultPanel;
  private JPanel buttonPanel;
  private JPanel maxRowsPanel;
  private JPanel actionPanel;
  private JPanel toolbar;
  Box headerBox;
  Box footerBox;
  private JSplitPane splitPane;
  JLabel countLabel;
  /**
   * Re-entrancy guard for refresh: a call made while it is set returns at once.
   */
  boolean updating = false;
  /**
   * Key passed to ProgressState.setStatus each time a load starts.
   */
  private String reportKey = null;
  private TitledPanel title = null;
  private GradientButton closeButton;

  public abstract void loadData();

  public abstract String getSummary();

  /**
   * Uses the same string as report key and displayed title.
   */
  public ReportPanel(String title)
  {
    this(title, title);
  }

  public ReportPanel(String name, String title)
  {
    this(name, (TitledPanel) new TitledPanel(title));
  }

  /**
   * Stores key and title without building the layout, so the subclass must call buildLayout
   * itself; fields such as maxRowsPanel, countLabel and closeButton stay null until then.
   */
  public ReportPanel(String name, TitledPanel title)
  {
    super(new BorderLayout(0, 0));
    reportKey = name;
    this.title = title;
    this.addComponentListener(new ShowRefreshListener(this));
  }

  public ReportPanel(FilterPanel filters, String name)
  {
    this(null, filters, false, name);
  }

  public ReportPanel(TitledPanel title, FilterPanel filters, boolean showCount, String name)
  {
    this(title, filters, showCount, null, null, name);
  }

  /**
   * Builds the full layout right away from the given filters and button vectors.
   */
  public ReportPanel(TitledPanel title, FilterPanel filters, boolean showCount, Vector toolButtons, Vector actionButtons, String name)
  {
    super(new BorderLayout(0, 0));
    reportKey = name;
    this.title = title;

    buildLayout(filters, showCount, toolButtons, actionButtons);

    this.addComponentListener(new ShownRefreshListener(this));
  }

  public void buildLayout(FilterPanel filters, boolean showCount, Vector toolButtons)
  {
    buildLayout(filters, showCount, toolButtons, null);
  }

  public void buildLayout(FilterPanel filters, boolean showCount, Vector toolButtons, Vector actionButtons)
  {
    buildLayout(filters, showCount, toolButtons, actionButtons, true);
  }

  /**
   * showSidebar false keeps the filters out of the layout even when they are given. toolButtons
   * also decides whether the action bar is placed: with a null vector the action buttons and close
   * button are built but never added to the footer.
   */
  public void buildLayout(FilterPanel filters, boolean showCount, Vector toolButtons, Vector actionButtons, boolean showSidebar)
  {
    headerBox = Box.createVerticalBox();

    /* Titulo */
    headerBox.add(title);

    /* Limite */
    maxRowsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    maxRowsPanel.setVisible(false);
    // Hidden until showContent is called with showMaxRows true. The limit is printed with the
    // default locale's grouping separator and matches the 10000-row count the subclasses compare
    // against.
    JLabel label = new JLabel("<html><div align=center><font color=#9C4E35><b>O relatório retornou muitas linhas.<br>Para que o sistema não fique lento,<br>serão mostradas apenas " + new DecimalFormat("0,000").format(10000L) + ".</b></font></div></html>");
    maxRowsPanel.add(label);
    headerBox.add(maxRowsPanel);


    this.filters = filters;

    leftPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    contentPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));


    generateButton = new GradientButton("Gerar Relatório");
    generateButton.addActionListener(new RefreshAction(this));

    changeFiltersButton = new GradientButton(new Color(240, 150, 150), "Alterar Filtros");

    resultPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

    countLabel = new JLabel();
    countLabel.setVisible(false);

    resultPanel.add(new JLabel("<html><div align=center><br><br><br>Para gerar o relatório, configure os filtros à<br>esquerda e clique no botão \"Gerar Relatório\".<br><br><br><br></div></html>"));
    countLabel.setFont(new Font("Dialog", Font.BOLD, 12));

    changeFiltersButton.setVisible(false);
    changeFiltersButton.addActionListener(new ReloadAction(this));

    generateButton.setMargin(new Insets(2, 3, 2, 3));
    changeFiltersButton.setMargin(new Insets(2, 3, 2, 3));

    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
    buttonPanel.add(generateButton);
    buttonPanel.add(changeFiltersButton);
    buttonPanel.add(Box.createHorizontalStrut(10));

    // The generate and change-filters buttons live only inside the filter panel, so a report
    // without a visible sidebar shows neither button.
    if (filters != null && showSidebar)
    {
      filters.addEmptyRow();
      filters.addComponentRow(buttonPanel);

      leftPanel.add(filters);
    }

    leftPanel.setMinimumSize(new Dimension(30, 0));
    // Keeps the sidebar at least 250 pixels wide: a filter panel preferring 180 gets 250, and one
    // preferring 300 keeps 300.
    leftPanel.setPreferredSize(new Dimension(Math.max(leftPanel.getPreferredSize().width, 250), 0));

    JPanel temp = new LayoutPanel(this, new BorderLayout(0, 0));
    JPanel countPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 0, 0));
    countPanel.add(Box.createVerticalStrut(20));
    countPanel.add(countLabel);
    countPanel.add(Box.createHorizontalStrut(20));

    closeButton = new GradientButton("Fechar");
    closeButton.addActionListener(new ApplyFilterAction(this));
    closeButton.setFocusable(false);

    toolbar = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));
    if (toolButtons != null)
    {
      for (int i = 0; i < toolButtons.size(); i++)
      {
        toolbar.add((Component) toolButtons.get(i));
        toolbar.add(Box.createHorizontalStrut(15));
      }
    }

    actionPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 0, 0));

    if (actionButtons != null)
    {
      for (int i = 0; i < actionButtons.size(); i++)
      {
        actionPanel.add((Component) actionButtons.get(i));
        actionPanel.add(Box.createHorizontalStrut(15));
      }
    }

    actionPanel.add(toolbar);
    actionPanel.add(closeButton);
    // Stays hidden until showContent runs, so the toolbar appears only once a result is on screen;
    // prepareUpdate hides it again.
    actionPanel.setVisible(false);

    JPanel actionPanelContainer = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 0));
    if (toolButtons != null)
    {
      actionPanelContainer.add(actionPanel);
    }


    footerBox = Box.createVerticalBox();

    if (showCount)
    {
      footerBox.add(countPanel);
    }

    footerBox.add(Box.createVerticalStrut(10));
    footerBox.add(actionPanelContainer);

    // Without a title the header, and with it the row-limit notice, is left out of the layout.
    if (title != null)
    {
      temp.add(headerBox, BorderLayout.NORTH);
    }
    temp.add(resultPanel, BorderLayout.CENTER);
    temp.add(footerBox, BorderLayout.SOUTH);

    contentPanel.add(temp);

    if (filters != null && showSidebar)
    {
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, contentPanel);
      splitPane.setOneTouchExpandable(true);
      add(splitPane, BorderLayout.CENTER);
    } else
    {
      add(contentPanel, BorderLayout.CENTER);
    }

    BannerPanel banner = new BannerPanel(10, 10, true, "Rel " + title.getTitle(), this);
    banner.addPropertyChangeListener("atualizou", new LayoutRefreshListener(this));
    add(banner, BorderLayout.SOUTH);

    addPropertyChangeListener("fechouButtonTabComp", new FilterChangeListener(this));

    revalidate();
    repaint();
  }

  /**
   * Volta o painel ao estado de configuração dos filtros
   */
  protected void resetState()
  {
    prepareUpdate();
    if (filters != null)
    {
      filters.setFiltersEnabled(true);
    }
    changeFiltersButton.setVisible(false);
    generateButton.setText("Gerar Relatório");
    countLabel.setText("");
    countLabel.setVisible(false);
  }

  public void close()
  {
    resetState();
  }

  /**
   * Does nothing when a refresh is already running, when canLoad is false or when filter
   * validation fails. Otherwise it switches the panel into results mode before handing the load to
   * TaskOverlay.
   */
  public void refresh()
  {
    if (updating)
    {
      return;
    } else
    {
      updating = true;
    }

    if (canLoad())
    {
      // Reports without filters skip validation entirely.
      if (filters == null || getFilters().validateFilters())
      {
        /* Desativa o show rows, já que é para recarregar os dados */
        maxRowsPanel.setVisible(false);

        countLabel.setVisible(false);
        generateButton.setText("Atualizar Resultados");
        changeFiltersButton.setVisible(true);

        if (filters != null)
        {
          // Filters stay locked until resetState re-enables them, for example through the
          // change-filters button.
          filters.setFiltersEnabled(false);
        }

        ProgressState.setStatus(reportKey);

        TaskOverlay.runWithOverlay(new LoadDataTask(this));
      }
    }

    // Reached on the failed-validation path as well as after the load is handed off, so the next
    // refresh can run.
    updating = false;
  }

  public boolean canLoad()
  {
    return true;
  }

  public void showNoResults()
  {
    showContent(new JLabel("<html><font color=#D75050 size=4><b>Nenhuma informação encontrada para os filtros escolhidos." +
        "<br>&nbsp</b></font></html>"), false, true);
  }

  public void showContent(Component c, boolean showMaxRows)
  {
    showContent(c, showMaxRows, false);
  }

  /**
   * Replaces the result area with c, shows the row-limit notice when showMaxRows is set, fills the
   * count label from getSummary and reveals the action bar. hideToolbar hides only the tool
   * buttons; the action buttons and the close button stay visible. The base showNoResults passes
   * true.
   */
  public void showContent(Component c, boolean showMaxRows, boolean hideToolbar)
  {
    /* Não deixa atualizar tela caso já tenha sido cancelado a tarefa */
    if (Thread.currentThread().isInterrupted())
    {
      return;
    }

    if (showMaxRows)
    {
      maxRowsPanel.setVisible(true);
    } else
    {
      maxRowsPanel.setVisible(false);
    }

    // Runs before the old result components are removed so they are still reachable for the walk.
    clearResults();

    resultPanel.removeAll();
    resultPanel.add(c);

    String summary = getSummary();

    // An empty or blank summary hides the count label instead of showing empty text.
    if (summary != null && summary.trim().length() > 0)
    {
      countLabel.setText(getSummary());
      countLabel.setVisible(true);
    } else
    {
      countLabel.setVisible(false);
    }

    // A task interrupted after the content swap still returns before the action bar is shown.
    if (Thread.currentThread().isInterrupted()) return;

    if (Thread.currentThread().isInterrupted()) return;

    actionPanel.setVisible(true);

    resultPanel.revalidate();
    toolbar.setVisible(!hideToolbar);
    this.revalidate();
    this.repaint();
  }

  /**
   * Prepara os componentes para esperar novos resultados
   */
  private void prepareUpdate()
  {
    maxRowsPanel.setVisible(false);
    generateButton.setEnabled(false);
    changeFiltersButton.setEnabled(false);

    actionPanel.setVisible(false);

    SwingUtilities.invokeLater(new ReportResetTask(this));
  }

  public FilterPanel getFilters()
  {
    return filters;
  }

  public JPanel getContentPanel()
  {
    return contentPanel;
  }

  /**
   * Height left for results: the content panel height minus the header and footer preferred
   * heights and a 10 pixel margin. For example, 600 − (80 + 40 + 10) gives 470. Before the panel
   * is laid out the size is 0 and the result is negative.
   */
  public int getAvailableHeight()
  {
    return contentPanel.getSize().height - (headerBox.getPreferredSize().height + footerBox.getPreferredSize().height + 10);
  }

  /**
   * Shows the wait cursor on the main frame while it walks the current result components and
   * requests garbage collection. The finally block restores the default cursor even if the walk
   * throws.
   */
  void clearResults()
  {
    try
    {
      app.MainFrame.mainFrame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));

      if (resultPanel != null)
      {
        visitComponents(resultPanel);
      }

      System.gc();
    }
    finally
    {
      app.MainFrame.mainFrame.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }
  }

  /**
   * Recurses depth first through every container nested under c; a null component is ignored.
   */
  private void visitComponents(Component c)
  {
    if (c == null) return;

    if (c instanceof Container)
    {
      /* Percorre os componentes internos */
      Component[] comps = ((Container) c).getComponents();

      for (int i = 0; i < comps.length; i++)
      {
        visitComponents(comps[i]);
      }

      Object comp = null;
    }
  }

  /**
   * Also rewrites the count label from getSummary on every revalidation. countLabel is null until
   * buildLayout runs, so earlier revalidations skip that update.
   */
  @Override
  public void revalidate()
  {
    super.revalidate();
    if (countLabel != null)
    {
      countLabel.setText(getSummary());
    }
  }

  public void setTitle(String title)
  {
    if (this.title != null)
    {
      this.title.setTitle(title);
    }
  }

  public void setSubtitle(String subtitle)
  {
    if (this.title != null)
    {
      this.title.setSubtitle(subtitle);
    }
  }

  /**
   * Returns an empty string when the panel has no title panel.
   */
  public String getTitle()
  {
    if (title != null)
    {
      return title.getTitle();
    }

    return "";
  }

  public TitledPanel getTitleInfo()
  {
    return title;
  }

  /**
   * Only usable after buildLayout, which creates closeButton.
   */
  public void setCloseButtonVisible(boolean visible)
  {
    closeButton.setVisible(visible);
  }
}
