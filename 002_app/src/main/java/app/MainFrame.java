/*
 * Static holder for the main window, its tabs, its menu bar and the signed-in user, shared across
 * the application. startApplication shows a progress frame, builds the main JFrame, stops the
 * process when disk space is too low, and hands a PanelController to the progress frame.
 * buildMainWindow fills in the tabs and menu bar, drops tabs whose menu is hidden, applies the
 * trial limit and version check, and unless skipChecks is set prompts for admin data, company data
 * and terms. resetSession clears this shared state so that restart can build everything again, and
 * the exit overloads all end in a confirmed shutdown task shown on an overlay.
 */
package app;

import accounttype.AccessControl;
import accounttype.AccountDao;
import accounttype.User;
import app.cashier.CashDrawerPanel;
import app.config.SalonDao;
import app.config.SalonData;
import app.database.VariableStore;
import app.license.SerialInfo;
import app.license.TrialEndDialog;
import app.reports.AccountsPanel;
import app.reports.BirthdayFrame;
import app.sales.SaleRepository;
import app.sales.SalesPanel;
import app.schedule.AgendaPanel;
import app.schedule.ScheduleRepository;
import app.swing.FocusSkipPolicy;
import app.swing.MessageDialogs;
import app.swing.TabCloseButton;
import app.ui2.ProgressState;
import app.ui2.TaskFrame;
import app.ui2.TaskOverlay;
import logging.ProgramLog;
import uteis.LibraryDataStore;
import uteis.SecurityProcessDetector;
import uteis.SingleInstanceLock;
import uteis.Uteis;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Toolkit;
import java.io.File;
import java.security.Security;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

import org.apache.commons.io.FileUtils;

public class MainFrame
{
    /**
     * Replaced on every startApplication call and set to null by resetSession, so code that runs
     * between the two may see null.
     */
    public static JFrame mainFrame;
    public static MainMenu menuBar;
    public static JTabbedPane tabs;
    /**
     * userId, userLevel and userName are always written together by setCurrentUserById or
     * setCurrentUser.
     */
    public static int userId;
    public static int userLevel;
    public static String userName;
    /**
     * Set to zero by resetSession; closeSelectedTab copies openTabCount into savedTabCount.
     */
    static int openTabCount;
    static int savedTabCount;
    static int pendingCount;
    static boolean loaded = false;

    /**
     * Starts with skipChecks set to true, the path that restart also takes.
     */
    public static void start3()
    {
        startApplication(true);
    }

    public static void startApplication(boolean skipChecks)
    {
        // The progress frame is shown before the main frame is built so that status text set
        // through ProgressState is visible during startup.
        TaskFrame taskFrame = new TaskFrame();
        taskFrame.setVisible(true);
        ProgramLog.logToFile("\r\n- - - - - - - - - - - - - - - - - - - -\r\n");
        mainFrame = new JFrame("Salao Prime");
        ImageIcon icon = new ImageIcon(Uteis.findResourceUrl("imagens/logo.png"));
        mainFrame.setIconImage(icon.getImage());
        // Closing the window does nothing by itself; closing is handled by the window listener
        // added in buildMainWindow.
        mainFrame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        mainFrame.setMinimumSize(new Dimension(950, 650));
        mainFrame.setLocationRelativeTo(null);
        mainFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
        Locale.setDefault(AppConfig.locale);
        Toolkit.getDefaultToolkit().setDynamicLayout(true);
        SecurityProcessDetector.scan();
        ProgressState.setStatus("Verificando espaço em disco...");
        // Below 290 MB free under AppConfig.baseDir the user is warned, the single-instance lock
        // is released and the data store is flushed before the process exits with status 0. The
        // free space is read twice, once for the test and once for the log line.
        if (Uteis.getFreeSpaceMb(AppConfig.baseDir) < 290L)
        {
            ProgramLog.log("Disco cheio! Espaço livre: " + Uteis.getFreeSpaceMb(AppConfig.baseDir) + ". Local: " + AppConfig.baseDir.getAbsolutePath());
            ProgressState.setProgressVisible(false);
            MessageDialogs.showMessage("Não foi possível abrir o sistema.\n\nPouco espaço livre no disco.\nPara o Salao Prime rodar, são necessários pelo menos 300 MB livres no disco.\n\nPara liberar espaço no disco, recomendamos:\n- Esvaziar a lixeira\n- Desinstalar programas desnecessários\n- Excluir histórico dos navegadores (Chrome, Internet Explorer, Firefox)\n- Remover músicas e filmes do computador.", "Salao Prime", JOptionPane.WARNING_MESSAGE);
            SingleInstanceLock.releaseLock();
            LibraryDataStore.flush();
            System.exit(0);
        }
        // skipChecks is passed on to the PanelController, which the progress frame then runs.
        PanelController task = new PanelController(skipChecks);
        taskFrame.attachTask(task);
    }

    public static void showLoginScreen(boolean onlyDatabase)
    {
        // Queued on the Swing event thread instead of running at once.
        SwingUtilities.invokeLater(new ApplyAndReloadTask(onlyDatabase));
    }

    static void buildMainWindow(boolean skipChecks)
    {
        FocusSkipPolicy.install(mainFrame);
        if (userName != null)
        {
            mainFrame.setTitle("Salao Prime - " + userName);
        }
        mainFrame.addWindowListener(new MainWindowCloseListener());
        // The tab insets are changed only while DisableableTabbedPane is built. Restoring the
        // saved value afterwards keeps later tabbed panes on the default look.
        Object savedInsets = UIManager.get("TabbedPane.tabInsets");
        UIManager.put("TabbedPane.tabInsets", new Insets(1, 6, 1, 2));
        tabs = new DisableableTabbedPane();
        UIManager.put("TabbedPane.tabInsets", savedInsets);
        tabs.addMouseListener(new TabMiddleClickCloser());
        tabs.addChangeListener(new TabChangeListener());
        tabs.setFocusable(false);
        AgendaPanel agendaPanel = new AgendaPanel();
        agendaPanel.setOpaque(true);
        tabs.addTab("Agenda", new ImageIcon(Uteis.findResourceUrl("imagens/book_open.png")), agendaPanel);
        tabs.addTab("Gaveta do Caixa", new ImageIcon(Uteis.findResourceUrl("imagens/cash_register_16.png")), new CashDrawerPanel());
        tabs.addTab("Comandas (Vendas)", new ImageIcon(Uteis.findResourceUrl("imagens/money_dollar.png")), new SalesPanel());
        // Permission 3 adds a closable birthday tab for today; both range bounds are today at the
        // start of the day.
        if (AccessControl.hasPermission(3, false))
        {
            Calendar today = Calendar.getInstance();
            Uteis.setStartOfDay(today);
            tabs.addTab("Aniv. Hoje", null, new BirthdayFrame(today.getTime(), today.getTime(), true));
            // The close button goes on the tab just added, which is always the last index.
            tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/cake4.png"))));
        }
        // Permission 36 adds a closable accounts-payable tab in the same way.
        if (AccessControl.hasPermission(36, false))
        {
            tabs.addTab("Contas e Despesas a Pagar", null, new AccountsPanel(true));
            tabs.setTabComponentAt(tabs.getTabCount() - 1, new TabCloseButton(tabs, new ImageIcon(Uteis.findResourceUrl("imagens/capagar.png"))));
        }
        tabs.setTabLayoutPolicy(JTabbedPane.SCROLL_TAB_LAYOUT);
        JPanel contentPanel = new JPanel(new BorderLayout(3, 3));
        contentPanel.add(tabs, BorderLayout.CENTER);
        mainFrame.setContentPane(contentPanel);
        menuBar = new MainMenu();
        mainFrame.setJMenuBar(menuBar.createMenuBar(tabs));
        // Must run after createMenuBar, because removeHiddenTabs reads menuBar to decide which
        // tabs to keep.
        removeHiddenTabs();
        ProgressState.setStatus("Comunicando com o Salao Prime...");
        ProgressState.setIndeterminate(true);
        ProgramLog.cleanOldLogs();
        // The flag is cleared first so that each build decides it again. It is set when there are
        // at least 100 open sales or at least 100 standalone appointments and no valid serial. For
        // example, 100 open sales and 5 appointments without a serial show the trial-end dialog
        // and set the flag. The version check runs in either case.
        ExpirationGate.notValid = false;
        if ((SaleRepository.countOpenSales() >= 100 || ScheduleRepository.countStandaloneAppointments() >= 100) && !SerialInfo.hasValidSerial())
        {
            new TrialEndDialog().setVisible(true);
            ExpirationGate.notValid = true;
        }
        ExpirationGate.checkVersion(mainFrame);
        // The admin data, company data and terms prompts run only when skipChecks is false, and in
        // that order.
        if (!skipChecks)
        {
            ensureAdminData();
            ensureCompanyData();
            showTermsOfService(false);
        }
        new Thread(new FlushTask()).start();
        new Thread(new EnableTooltipsTask()).start();
        System.gc();
    }

    // Removes the fixed tabs whose menu is missing or hidden in the menu bar.
    private static void removeHiddenTabs()
    {
        String[] tabNames =
        {
            "Agenda", "Caixa", "Comandas (Vendas)"
        };
        for (int t = 0; t < tabNames.length; t++)
        {
            String tabTitle = tabNames[t];
            boolean found = false;
            for (int i = 0; i < menuBar.getMenuBar().getMenuCount() && !found; i++)
            {
                JMenu menu = menuBar.getMenuBar().getMenu(i);
                // JMenuBar.getMenu returns null for a position that holds a component other than a
                // JMenu, so those positions are skipped. The inner loop stops at the first visible
                // menu whose text matches.
                if (menu != null && menu.getText().equals(tabTitle) && menu.isVisible())
                {
                    found = true;
                }
            }
            if (!found)
            {
                int index = tabs.indexOfTab(tabTitle.equals("Caixa") ? "Gaveta do Caixa" : tabTitle);
                // The Caixa menu's tab is "Gaveta do Caixa". indexOfTab gives -1 for a title with
                // no tab, so a tab already gone is left alone.
                if (index >= 0)
                {
                    Component comp = tabs.getComponentAt(index);
                    tabs.remove(index);
                    disposeComponentTree(comp);
                }
            }
        }
    }

    /**
     * Ids of 1 or less are not looked up: they get the name "Administrador" and a level equal to
     * the id, so 1 gives level 1 and 0 gives level 0. Any other id is looked up, and a missing
     * account gives level 0 and the name "Indefinido".
     */
    public static void setCurrentUserById(int accountId)
    {
        userId = accountId;
        if (accountId <= 1)
        {
            userLevel = accountId;
            userName = "Administrador";
        }
        else
        {
            User user = AccountDao.findUser(accountId);
            userLevel = user != null ? user.getAccountTypeId() : 0;
            userName = user != null ? user.getLogin() : "Indefinido";
        }
    }

    /**
     * A null user gives id 0, level 0 and "Indefinido", unlike setCurrentUserById(0), which gives
     * "Administrador".
     */
    public static void setCurrentUser(User user)
    {
        if (user == null)
        {
            userId = 0;
            userLevel = 0;
            userName = "Indefinido";
        }
        else
        {
            userId = user.getId();
            userLevel = user.getAccountTypeId();
            userName = user.getLogin();
        }
    }

    public static void main(String[] args)
    {
        // A negative DNS cache time-to-live of 0 means failed host lookups are not cached, so each
        // new lookup is tried again.
        Security.setProperty("networkaddress.cache.negative.ttl", "0");
        File filesDir = new File(AppConfig.baseDir, "files");
        if (!filesDir.exists())
        {
            filesDir.mkdirs();
        }
        // Entries in the files folder accepted by ShortNameFileFilter are deleted quietly, and
        // then CleanupUpdaterTask is queued on the event thread.
        if (filesDir.exists())
        {
            File[] files = filesDir.listFiles(new ShortNameFileFilter());
            for (int i = 0; i < files.length; i++)
            {
                FileUtils.deleteQuietly(files[i]);
            }
        }
        SwingUtilities.invokeLater(new CleanupUpdaterTask());
    }

    public static void closeSelectedTab()
    {
        Component comp = tabs.getSelectedComponent();
        // The tab is disabled before it is removed, then its component tree is walked and
        // savedTabCount is brought up to openTabCount.
        comp.setEnabled(false);
        tabs.remove(comp);

        disposeComponentTree(comp);
        savedTabCount = openTabCount;
        System.gc();
    }

    /**
     * Walks the container tree depth first; the recursion stops at null components and at
     * components that are not Containers.
     */
    private static void disposeComponentTree(Component comp)
    {
        if (comp != null && comp instanceof Container)
        {
            Component[] children = ((Container) comp).getComponents();
            for (int i = 0; i < children.length; i++)
            {
                disposeComponentTree(children[i]);
            }
            children = null;
        }
    }

    /**
     * Uses the main frame as the dialog parent.
     */
    public static void exit(boolean saveBackup, boolean confirm)
    {
        exit(mainFrame, saveBackup, confirm);
    }

    public static void exit(Component parent, boolean saveBackup, boolean confirm)
    {
        exit(parent, saveBackup, confirm, null);
    }

    public static void exit(Component parent, boolean saveBackup, boolean confirm, Runnable afterExit)
    {
        // The confirmation is only asked when confirm is set and AppConfig.isDevEnv is false;
        // any answer other than yes (0) cancels.
        if (confirm&&!AppConfig.isDevEnv && JOptionPane.showConfirmDialog(parent, "Sair agora?", "Sair do sistema", JOptionPane.YES_NO_OPTION) != 0)
        {
            return;
        }
        // afterExit runs on the calling thread, and only after the confirmation has passed, before
        // the shutdown task starts.
        if (afterExit != null)
        {
            afterExit.run();
        }
        // The shutdown task runs on an overlay over the frame from AppFrameProvider and receives
        // saveBackup.
        TaskOverlay overlay = new TaskOverlay(AppFrameProvider.getFrame());
        overlay.setBannerVisible(true);
        overlay.attachTaskOverlay(new ShutdownWithWarningTask(saveBackup));
    }

    public static void startBackgroundTask(long pollMillis)
    {
        // Each call starts a new thread running ForcedExitTask with the given poll interval.
        new Thread(new ForcedExitTask(pollMillis)).start();
    }

    /**
     * With viewOnly the terms are shown only as information, with a note that they were already
     * accepted. Otherwise the prompt is skipped once option flag 32 is set. Choice 0 ("Li e
     * Concordo") sets that flag so the prompt is not shown again. Any other result, including
     * closing the dialog (-1), hides the main frame and exits without a backup or confirmation.
     */
    public static void showTermsOfService(boolean viewOnly)
    {
        String terms = "<html><div  style=\"width:500px;\"><b><u>Termos de Serviço</u></b><br>"
                + "<br><u>Atenção</u>: Esta é uma versão de teste <font color=DD0000><b>GRATUITA</b></font> - (Período de Teste Grátis)." + "<br>Você pode baixá-la gratuitamente no site www.salaoprime.example. <font color=DD0000><b>Ninguém está autorizado a vender esta " + "versão</b></font>. Se tiver alguma dúvida, entre em contato conosco através do e-mail contato@salaoprime.example." + "<br><br>O programa Salao Prime está sendo disponibilizado em seu Período de Teste Grátis, que contém menos " + "funcionalidades, mas que pode fornecer acesso a recursos extras por tempo limitado, a fim de possibilitar " + "que o usuário os teste." + "<br><br>Após o período de testes, o usuário terá que assinar um plano pago para continuar usando o programa " + "Salao Prime. Você pode verificar as diferenças entre os planos clicando no link \"Planos e Preços\" do site " + "www.salaoprime.example." + "<br><br>Para usar o programa Salao Prime você deve concordar com os termos de serviço contidos em nosso site, " + "no endereço: www.salaoprime.example/termos-de-servico<br><br>" + (viewOnly ? "(Obs.: Esta mensagem já foi exibida e você concordou com os termos contidos no site salaoprime.example)" : "Você leu e concorda com os termos?") + "<br>&nbsp;</div></html>";
        JLabel label = new JLabel(terms);
        Uteis.setLabelBold(label, false);
        JComponent dialogContent = label;
        // On screens shorter than 700 px the text is placed in a scroll pane 400 px tall with no
        // horizontal scroll bar, so the dialog fits on the screen.
        if (Toolkit.getDefaultToolkit().getScreenSize().height < 700)
        {
            JScrollPane scrollPane = new JScrollPane(label);
            scrollPane.setPreferredSize(new Dimension(scrollPane.getPreferredSize().width, 400));
            scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            dialogContent = scrollPane;
            dialogContent.setBorder(null);
        }
        if (viewOnly)
        {
            JOptionPane.showMessageDialog(mainFrame, dialogContent, "Termos de Serviço", JOptionPane.INFORMATION_MESSAGE);
        }
        else
        {
            if (VariableStore.isOptionFlag32())
            {
                return;
            }
            String[] buttons =
            {
                "Li e Concordo", "Não Concordo"
            };
            int choice = JOptionPane.showOptionDialog(mainFrame, dialogContent, "Termos de Serviço", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE, null, buttons, null);
            if (choice == 0)
            {
                VariableStore.setOptionFlag32(true);
            }
            else
            {
                if (mainFrame != null)
                {
                    mainFrame.setVisible(false);
                }
                exit(false, false);
            }
        }
    }

    /**
     * After the reset, start3 passes skipChecks as true, so a restarted session does not show the
     * admin data, company data and terms prompts.
     */
    public static void restart()
    {
        resetSession();
        start3();
    }

    /**
     * Must run before the main window is built again. It disposes the old frame, clears the frame,
     * menu bar and tab references, makes user 0 current (level 0, "Administrador") and zeroes the
     * tab counters.
     */
    public static void resetSession()
    {
        if (mainFrame != null)
        {
            mainFrame.setVisible(false);
            mainFrame.dispose();
            disposeComponentTree(mainFrame);
        }
        mainFrame = null;
        menuBar = null;
        tabs = null;
        setCurrentUserById(0);
        openTabCount = 0;
        savedTabCount = 0;
        pendingCount = 0;
        System.gc();
    }

    public static void ensureCompanyData()
    {
        SalonData salonData = SalonDao.findLatest();
        // The company dialog opens when there is no salon record or when its email is null, empty
        // or rejected by isValidEmail.
        if (salonData == null || salonData.getEmail() == null || salonData.getEmail().length() == 0 || !Uteis.isValidEmail(salonData.getEmail()))
        {
            SalonDataDialog companyWindow = new SalonDataDialog();
            companyWindow.show();
        }
    }

    public static void ensureAdminData()
    {
        User admin = AccountDao.findUser(1);
        // Account 1 must have a non-blank full name, a non-null email, and a cellphone of exactly
        // 15 characters that contains exactly 11 digits. For example, "(12) 34567-8901" is 15
        // characters with 11 digits and passes; any other case opens UpdateNoticeDialog.
        if (admin == null || admin.getFullName() == null || admin.getCellphone() == null || admin.getEmail() == null || admin.getFullName().trim().length() == 0 || admin.getCellphone().replaceAll("\\D+", "").length() != 11 || admin.getCellphone().length() != 15)
        {
            new UpdateNoticeDialog().show();
        }
    }
}
