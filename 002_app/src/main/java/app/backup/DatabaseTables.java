/*
 * Reads the table names of the public schema from PostgreSQL and sorts them by the fixed list in
 * getTableOrder. countRows sums the row counts over that sorted list, and hasIdColumn checks one
 * table for an id column. Every query result is closed in a finally block, and a failure to close
 * is only logged.
 */
package app.backup;

import app.MainFrame;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;

import logging.ProgramLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JOptionPane;

public class DatabaseTables {
    public static Vector listTables(){
        Vector listaTabelas = new Vector();
        // Tables whose lowercase name contains "sync" are left out of the list.
        String sqlQuery = "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES where TABLE_SCHEMA = 'public' and lower(TABLE_NAME) not like '%sync%'";
        ResultSetWrapper resultado = null;
        try{
            resultado = PostgresServer.query(sqlQuery, (Object[]) null);
            if (resultado != null){
                while (resultado.next()){
                    listaTabelas.add(resultado.getString(1));
                }
            }
            listaTabelas.trimToSize();
            ArrayList m = getTableOrder();
            // A table missing from getTableOrder is reported on stderr, in the log and in an error
            // dialog. It still stays in the list and sorts after all known tables.
            for (int i = 0; i < listaTabelas.size(); i++)
                if (!m.contains(listaTabelas.get(i))){
                    String s = "IMPORTANTE: É preciso colocar a tabela \"" + listaTabelas.get(i) + "\" dentro de getListaTabelasOrdByConstraintsInsertOrder().";
                    System.err.println(s);
                    ProgramLog.log(s);
                    JOptionPane.showMessageDialog(MainFrame.mainFrame, s, "Mensagem", JOptionPane.ERROR_MESSAGE);
                }
            // Sorts by position in m, so "vendas" (index 22) comes before "pagamentos" (index 25).
            // Collections.sort is stable, so unknown tables keep the order the query returned.
            Collections.sort(listaTabelas, new TableOrderComparator(m));
            return listaTabelas;
        } catch(Exception ex){
            ProgramLog.logException(ex, sqlQuery);
        } finally{
            if (resultado != null){
                try{
                    resultado.closeAll();
                } catch(Exception ex2){
                    ProgramLog.logException(ex2, sqlQuery);
                }
            }
        }
        return null;
    }

    /**
     * Returns the total number of rows across all listed tables, for example 15 for tables with
     * 10, 0 and 5 rows. It returns -1 as soon as any count throws.
     */
    public static int countRows(){
        Vector tables = listTables();
        int count = 0;
        for (int i = 0; i < tables.size(); i++){
            String tableName = (String) tables.get(i);
            String sql = "select count(1) from " + tableName;
            ResultSetWrapper resultado = null;
            try{
                resultado = PostgresServer.query(sql, (Object[]) null);
                if (resultado.next())
                    count += resultado.getInt(1);
            } catch(Exception ex){
                ProgramLog.logException(ex);
                return -1;
            } finally{
                if (resultado != null){
                    try{
                        resultado.closeAll();
                    } catch(Exception ex2){
                        ProgramLog.logException(ex2, sql);
                    }
                }
            }
        }
        return count;
    }

    // Tables in an order that satisfies the foreign key constraints on insert
    private static ArrayList getTableOrder(){
        ArrayList m = new ArrayList();
        m.add("listas");
        m.add("clientes");
        m.add("profissionais");
        m.add("categorias_servicos");
        m.add("servicos");
        m.add("servicos_historico");
        m.add("comissoes_diferenciadas_servicos");
        m.add("produtos");
        m.add("produtos_historico");
        m.add("comissoes_diferenciadas_produtos");
        m.add("cartoes");
        m.add("agenda");
        m.add("series_agenda");
        m.add("datas_series_agenda");
        m.add("encaixes");
        m.add("grupos_agenda");
        m.add("grupos_profissionais_agenda");
        m.add("variaveis");
        m.add("caixa");
        m.add("cheques");
        m.add("sangrias");
        m.add("reforcos");
        m.add("vendas");
        m.add("processamento_comissoes");
        m.add("pagamentos_pai");
        m.add("pagamentos");
        m.add("vendas_servicos");
        m.add("vendas_produtos");
        m.add("campos_vendas_abertas");
        m.add("creditos");
        m.add("gorjetas");
        m.add("vales");
        m.add("ajustes_comissao");
        m.add("comissoes_processadas_servicos");
        m.add("comissoes_processadas_produtos");
        m.add("preferencias_comissoes");
        m.add("buffers");
        m.add("dados_salao");
        m.add("fornecedores");
        m.add("contas_a_pagar");
        m.add("sequencias");
        m.add("tipos_movimento_estoque");
        m.add("movimento_estoque");
        m.add("tipos_de_contas");
        m.add("usuarios");
        m.add("grupos_de_permissoes");
        m.add("permissoes");
        m.add("permissoes_tipos");
        m.add("refresh_agenda");
        m.add("turnos");
        m.add("turnos_profissionais");
        m.add("servicos_profissionais");
        return m;
    }

    public static boolean hasIdColumn(String table){
        // Single quotes in the name are doubled so the value stays one SQL string literal.
        // String.valueOf turns a null table into the text "null".
        String sql = "select 1 from information_schema.columns where table_name='" + String.valueOf(table).replace("'", "''") + "' and column_name='id';";
        ResultSetWrapper result = null;
        try{
            result = PostgresServer.query(sql, (Object[]) null);
            // True when at least one row exists; a null result, no row or an exception gives
            // false.
            return result != null && result.next();
        } catch(Exception ex){
            ProgramLog.logException(ex, sql);
        } finally{
            if (result != null){
                try{
                    result.closeAll();
                } catch(Exception ex2){
                    ProgramLog.logException(ex2, sql);
                }
            }
        }
        return false;
    }
}
