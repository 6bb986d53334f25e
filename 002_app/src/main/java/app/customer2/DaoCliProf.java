/*
 * Reads and writes the clientes and profissionais tables, and the data built on them, through
 * static calls that share no state. Most methods take a boolean that picks the table, build SQL
 * text, run it through PostgresServer, and turn rows into Strings, NamedItem or NamedPair values,
 * Professional objects or ResultTable reports. Each result set is closed in a finally block, and a
 * failure is logged through ProgramLog and turned into a sentinel return such as null, -1, 0 or
 * false instead of an exception. Names are matched and sorted through nome_format, which holds
 * CollatorSorter.removeAccents of the display name. Other calls build a client's ficha from
 * PaymentDao and ChequeDao listings, manage links between professionals and services, and run
 * sales and return reports.
 */
package app.customer2;

import app.grid.ResultTable;
import app.items.NamedItem;
import app.cheque.Cheque;
import app.cheque.ChequeDao;
import app.database.PostgresServer;
import app.database.ResultSetWrapper;
import logging.ProgramLog;
import app.payment.DebtSelection;
import app.payment.Payment2;
import app.payment.PaymentDao;
import app.schedule.NamedPair;
import uteis.CollatorSorter;
import uteis.Uteis;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Has no fields and is never instantiated in the code shown, so calls can come in any order and
 * depend only on the database contents.
 */
public class DaoCliProf
{

    /**
     * Reports whether the chosen table has at least one active row; limit 1 stops at the first
     * match. A failed query is logged and also returns false, so callers cannot tell an error from
     * an empty table.
     */
    public static boolean existsAtivo(boolean cli)
    {
        boolean exists = false;

        // The cli flag picks the table: true means clientes, false means profissionais. The name
        // is concatenated into the SQL rather than bound, because JDBC placeholders cannot stand
        // for table names. The same switch opens most methods below.
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql
                = "select 1 from " + tab + " where flag_ativo = true limit 1";
        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
                exists = true;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return false;
        } finally
        {
            // Closing in finally releases the result set on success, on early return and on
            // failure alike. An error while closing is only logged, so it never replaces the value
            // the method returns.
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return exists;
    }

    /**
     * Returns the id whose nome_format exactly equals the normalised argument, active or not, or
     * -1 when nothing matches or the query fails. There is no order by, so with duplicate names
     * the database decides which id comes back.
     */
    public static int findIdByNomeFormat(boolean cli, String nomeFormat)
    {
        int id = -1;

        String sql = "";
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        sql += "select id from " + tab + " \r\n";
        sql += "where nome_format = ? \r\n";

        ResultSetWrapper rsw = null;
        try
        {
            // The argument goes through removeAccents like the stored value in insert and update,
            // so a display name can be passed. Matching is still exact equality against that
            // stored form.
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(nomeFormat)
                    });

            if (rsw != null && rsw.next())
            {
                id = rsw.getInt(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return id;
    }

    /**
     * Returns null for not found or failure, as findIdByNomeFormat does. The NamedItem carries the
     * caller's text, not the nome column, so its label may differ from the stored display name.
     */
    public static NamedItem findRefByNomeFormat(boolean cli, String nomeFormat)
    {
        NamedItem nri = null;
        int id = DaoCliProf.findIdByNomeFormat(cli, nomeFormat);
        if (id != -1)
        {
            nri = new NamedItem(id, nomeFormat);
        }
        return nri;
    }

    /**
     * Returns the display nome for an id, including inactive rows, or null when the id is absent
     * or the query fails. listAllSorted makes one such call for each client id it collects.
     */
    public static String findNomeById(boolean cli, int id)
    {
        String nome = null;

        String sql = "";
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        sql += "select nome from " + tab + " where id = ? \r\n";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
                id
            });

            if (rsw != null && rsw.next())
            {
                nome = rsw.getString(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return nome;
    }

    /**
     * Active display names in nome_format order, so accented and unaccented spellings sort
     * together. A failure returns null, not an empty Vector, and callers have to handle both.
     */
    public static Vector listNomes(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select nome from " + tab + " where flag_ativo = true "
                + "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            Vector vec = new Vector();

            // rsw is used without a null check. A NullPointerException here is caught by the catch
            // below, which logs it and returns null.
            while (rsw.next())
            {
                vec.add(rsw.getString(1));
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Returns only the first active name, in nome_format order, whose nome_format starts with the
     * normalised prefix. The bound value is removeAccents(prefix) plus '%', so any name beginning
     * with the prefix qualifies. Null means no match or a failure.
     */
    public static String findNomeStartingWith(boolean cli,
            String comecoNomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select nome from " + tab + " \n";
        sql += "where flag_ativo = true \n";
        sql += "and nome_format like ? \n";
        sql += "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(comecoNomeFormat) + "%"
                    });

            if (rsw != null && rsw.next())
                return rsw.getString(1);

            return null;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Incremental name search over active rows; how wide the match is depends on the typed length.
     * Under two characters, only names starting with the text are returned. Longer input also
     * returns names containing the text further in, listed after all prefix matches through the
     * ord column.
     */
    public static Vector searchNomes(boolean cli, String comecoNomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";
        String sql = null;
        ResultSetWrapper rsw = null;
        try
        {
            // A null argument throws here, inside the try, so it is logged and the method returns
            // null from the end.
            if (comecoNomeFormat.length() < 2)
            {
                sql = "select nome from " + tab + " \n";
                sql += "where flag_ativo = true \n";
                sql += "and nome_format like ? \n";
                sql += "order by nome_format";

                rsw = PostgresServer.query(sql, new Object[]
                {
                    CollatorSorter.removeAccents(comecoNomeFormat) + "%"
                });
            } else if (comecoNomeFormat.length() < 3)
            {
                // Two characters: rank 1 holds names that start with the text. Rank 2 holds names
                // where a later word starts with it (pattern '% xx%', with a space) but the whole
                // name does not, so no row lands in both ranks. For 'an': 'Ana' is rank 1, 'Maria
                // Antunes' rank 2, 'Juliana' neither.
                sql = "select nome,nome_format,ord from( \n";
                sql += "select nome, nome_format, 1 as ord from " + tab + " \n";
                sql += "where flag_ativo = true \n";
                sql += "and nome_format like ? \n";
                sql += "union \n";
                sql += "select nome, nome_format, 2 as ord "
                        + "from " + tab + " \n";
                sql += "where flag_ativo = true \n";
                sql += "and nome_format like ? \n";
                sql += "and nome_format not like ?) as tb2 \n";
                sql += "order by ord, nome_format";
                // The three bindings follow the placeholders in order: the prefix pattern for rank
                // 1, the word-start pattern for rank 2, then the prefix pattern again for the not
                // like exclusion.
                rsw = PostgresServer.query(sql,
                        new Object[]
                        {
                            CollatorSorter.removeAccents(comecoNomeFormat)
                            + "%",
                            "% " + CollatorSorter.removeAccents(comecoNomeFormat)
                            + "%",
                            CollatorSorter.removeAccents(comecoNomeFormat)
                            + "%"
                        });
            } else
            {
                // Three or more characters: rank 2 drops the space, so the text may appear
                // anywhere inside the name. For 'ana', 'Ana Paula' is rank 1 and 'Juliana' is rank
                // 2. The same three-binding order applies.
                sql = "select nome,nome_format,ord from( \n";
                sql += "select nome, nome_format, 1 as ord from " + tab + " \n";
                sql += "where flag_ativo = true \n";
                sql += "and nome_format like ? \n";
                sql += "union \n";
                sql += "select nome, nome_format, 2 as ord "
                        + "from " + tab + " \n";
                sql += "where flag_ativo = true \n";
                sql += "and nome_format like ? \n";
                sql += "and nome_format not like ?) as tb2 \n";
                sql += "order by ord, nome_format";
                rsw = PostgresServer.query(sql,
                        new Object[]
                        {
                            CollatorSorter.removeAccents(comecoNomeFormat)
                            + "%",
                            "%" + CollatorSorter.removeAccents(comecoNomeFormat) + "%",
                            CollatorSorter.removeAccents(comecoNomeFormat) + "%"
                        });
            }

            // Only nome is read. nome_format and ord are selected because the order by of the
            // wrapped union needs them.
            Vector vec = new Vector();

            while (rsw.next())
            {
                vec.add(rsw.getString(1));
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Returns the telefone column, not celular, of the active row whose nome_format equals the
     * normalised name. It returns null when there is no such row, when the row is inactive, when
     * the stored phone is null, or on failure.
     */
    public static String findTelefone(boolean cli, String nomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "";

        sql += "select telefone from " + tab + " \n";
        sql += "where flag_ativo = true \n";
        sql += "and nome_format = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(nomeFormat)
                    });

            if (rsw != null && rsw.next())
            {
                return rsw.getString(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Prefix search that returns one NamedPair of nome and telefone for each active match, ordered
     * by nome_format. The bound pattern is removeAccents(nomeFormat) plus '%'.
     */
    public static Vector listContatos(boolean cli, String nomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select nome," + "telefone from " + tab + " \n";
        sql += "where flag_ativo = true \n";
        sql += "and nome_format like ? \n";
        sql += "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(nomeFormat) + "%"
                    });

            Vector vec = new Vector();

            while (rsw.next())
            {
                vec.add(new NamedPair(rsw.getString(1), rsw.getString(2)));
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Same query and ordering as listNomes. On failure it falls through to the final return null.
     */
    public static Vector listAllNomes(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select nome from " + tab + " \n";
        sql += "where flag_ativo = true \n";
        sql += "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            Vector vec = new Vector();

            while (rsw.next())
                vec.add(rsw.getString(1));

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Loads the whole row as a Professional built in client or professional mode from cli.
     * Inactive rows match too, and with duplicate nome_format values the database picks the row.
     */
    public static Professional findByNomeFormat(boolean cli, String nomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select * from " + tab + " where nome_format = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(nomeFormat)
                    });

            // The Professional constructor reads the current row of rsw, so it has to run before
            // the finally block closes the wrapper.
            if (rsw != null && rsw.next())
                return new Professional(cli, rsw);

            return null;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Full row by primary key, active or not. Null covers both no row and a logged failure.
     */
    public static Professional findById(boolean cli, int id)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select * from " + tab + " where id = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
                id
            });

            if (rsw != null && rsw.next())
                return new Professional(cli, rsw);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Creates a row and returns its new id. It returns -1 when p or its name is null or blank, or
     * when executeUpdate reports no row. The id is taken from the table's sequence before the
     * insert, so it can be returned without reading the row back.
     */
    public static int insert(boolean cli, Professional p)
    {
        if (p == null || p.getName() == null || p.getName().trim().equals(""))
            return -1;

        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        // nextOrdem gives -1 for clientes, so ordem is used only in the profissionais branch.
        // There it is max(ordem)+1, or 0 after a failed query.
        int ordem = nextOrdem(cli);

        int id = PostgresServer.nextSequenceValue(tab);

        String sql = "";
        Object[] pars = null;

        // Binding is positional. Each pars array has to follow its column list placeholder by
        // placeholder: 19 values for clientes and 20 for profissionais. timestamp and
        // data_cadastro come from CURRENT_TIMESTAMP and CURRENT_DATE and take no parameter.
        if (cli)
        {
            sql += "insert into clientes(id,nome,nome_format,nome_completo,telefone,celular,aniversario,email,observacao,endereco,numero,complemento,bairro,cidade,estado,cep,timestamp,flag_ativo,data_cadastro,flag_falta_sem_aviso,flag_chega_atrasado) \n";
            sql += "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,?,CURRENT_DATE,?,?) \n";

            // nome_format is stored as removeAccents(name) so the exact-match lookups above can
            // find the row. Notes are trimmed, and a house number of 0 or less is stored as SQL
            // null.
            pars = new Object[]
            {
                id,
                p.getName(),
                CollatorSorter.removeAccents(p.getName()),
                p.getFullName(),
                p.getPhone(),
                p.getCellPhone(),
                p.getBirthday(),
                p.getEmail(),
                p.getNotes() != null ? p.getNotes().trim() : null,
                p.getAddress(),
                p.getNumber() > 0 ? p.getNumber() : null,
                p.getComplement(),
                p.getNeighborhood(),
                p.getCity(),
                p.getState(),
                p.getZipCode(),
                p.isEnabled(),
                p.isNoShowFlag(),
                p.isLatecomerFlag()
            };
        } else
        {
            sql += "insert into profissionais(id,nome,nome_format,nome_completo,telefone,celular,aniversario,email,observacao,endereco,numero,complemento,bairro,cidade,estado,cep,timestamp,flag_ativo,flag_mostrar_na_agenda,flag_utiliza_agenda_online,ordem) \n";
            sql += "values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,CURRENT_TIMESTAMP,?,?,?,?) \n";

            pars = new Object[]
            {
                id,
                p.getName(),
                CollatorSorter.removeAccents(p.getName()),
                p.getFullName(),
                p.getPhone(),
                p.getCellPhone(),
                p.getBirthday(),
                p.getEmail(),
                p.getNotes() != null ? p.getNotes().trim() : null,
                p.getAddress(),
                p.getNumber() > 0 ? p.getNumber() : null,
                p.getComplement(),
                p.getNeighborhood(),
                p.getCity(),
                p.getState(),
                p.getZipCode(),
                p.isEnabled(),
                p.isShowInSchedule(),
                p.isOnlineScheduling(),
                ordem >= 0 ? ordem : null
            };
        }

        // Any count of 0 or less is treated as a failed insert, and the id drawn above is not
        // returned.
        int resInt = PostgresServer.executeUpdate(sql, pars);

        if (resInt <= 0)
        {
            return -1;
        }

        return id;
    }

    /**
     * Rewrites every editable column of the row identified by p.getId() and returns
     * executeUpdate's row count. ordem and data_cadastro are not touched. The id is concatenated
     * into the where clause as an int.
     */
    public static int update(boolean cli, Professional p)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "";
        sql += "update " + tab + " \n";
        sql += "set nome = ?, \n";
        sql += "    nome_format = ?, \n";
        sql += "    nome_completo = ?, \n";
        sql += "    telefone = ?, \n";
        sql += "    celular = ?, \n";
        sql += "    aniversario = ?, \n";
        sql += "    email = ?, \n";
        sql += "    observacao = ?, \n";
        sql += "    endereco = ?, \n";
        sql += "    numero = ?, \n";
        sql += "    complemento = ?, \n";
        sql += "    bairro = ?, \n";
        sql += "    cidade = ?, \n";
        sql += "    estado = ?, \n";
        sql += "    cep = ?, \n";
        sql += "    timestamp = CURRENT_TIMESTAMP, \n";
        sql += "    flag_ativo = ?, \n";
        // The conditional fragments make the SET list end either with the two client flags or with
        // the two schedule flags. In both cases the last assignment has no trailing comma before
        // where.
        sql += (cli ? "    flag_falta_sem_aviso = ?, \n" : "");
        sql += (cli ? "    flag_chega_atrasado = ? \n" : "");
        sql += (!cli ? "    flag_mostrar_na_agenda = ?, \n" : "");
        sql += (!cli ? "    flag_utiliza_agenda_online = ? \n" : "");
        sql += "where id = " + p.getId();

        // Both arrays hold 18 values: 15 shared columns, flag_ativo, then the two table-specific
        // flags, in the same order as the placeholders in the SET list.
        Object[] pars = null;

        if (cli)
        {
            pars = new Object[]
            {
                p.getName(),
                CollatorSorter.removeAccents(p.getName()),
                p.getFullName(),
                p.getPhone(),
                p.getCellPhone(),
                p.getBirthday(),
                p.getEmail(),
                p.getNotes() != null ? p.getNotes().trim() : null,
                p.getAddress(),
                p.getNumber() > 0 ? p.getNumber() : null,
                p.getComplement(),
                p.getNeighborhood(),
                p.getCity(),
                p.getState(),
                p.getZipCode(),
                p.isEnabled(),
                p.isNoShowFlag(),
                p.isLatecomerFlag()
            };
        } else
        {
            pars = new Object[]
            {
                p.getName(),
                CollatorSorter.removeAccents(p.getName()),
                p.getFullName(),
                p.getPhone(),
                p.getCellPhone(),
                p.getBirthday(),
                p.getEmail(),
                p.getNotes() != null ? p.getNotes().trim() : null,
                p.getAddress(),
                p.getNumber() > 0 ? p.getNumber() : null,
                p.getComplement(),
                p.getNeighborhood(),
                p.getCity(),
                p.getState(),
                p.getZipCode(),
                p.isEnabled(),
                p.isShowInSchedule(),
                p.isOnlineScheduling()
            };
        }

        int resInt = PostgresServer.executeUpdate(sql, pars);

        return resInt;
    }

    /**
     * Hides a row instead of deleting it. It clears flag_ativo and appends a marker with the id to
     * both nome and nome_format, so exact lookups by the old nome_format no longer find this row.
     * Returns the affected row count.
     */
    public static int softDelete(boolean cli, int id)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        // For id 42 the suffix ' (excluido42)' is 13 characters long. The SQL keeps left(nome,
        // 100-13), the first 87 characters, then appends ' (excluido' and '42)', so the result
        // stays within 100 characters. nome_format gets the same suffix in upper case.
        int length = (" (excluido" + id + ")").length();

        String sql = "";
        sql += "update " + tab + " \n";
        sql += "set nome = left(nome,100-" + length + ")"
                + " || ' (excluido' || '" + id + ")'" + ", \n";
        sql += "    nome_format = left(nome_format,100-" + length + ")"
                + " || ' (EXCLUIDO' || '" + id + ")'" + ", \n";
        sql += "    timestamp = CURRENT_TIMESTAMP, \n";
        sql += "    flag_ativo = false \n";
        sql += "where id = ?";

        int resInt = PostgresServer.executeUpdate(sql, new Object[]
        {
            id
        });

        return resInt;
    }

    /**
     * Overwrites only telefone. A null or blank value returns 0 without a query. Unlike update and
     * updateObservacao, this statement does not refresh timestamp.
     */
    public static int updateTelefone(boolean cli, int id, String telef)
    {
        if (telef == null || telef.trim().isEmpty())
            return 0;
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "";
        sql += "update " + tab + " \n";
        sql += "set telefone = ? \n";
        sql += "where id = ?";

        int resInt = PostgresServer.executeUpdate(sql, new Object[]
        {
            telef,
            id
        });

        return resInt;
    }

    /**
     * Stores the trimmed note and refreshes timestamp only when the text differs from what is
     * saved, so resending the same note affects 0 rows and keeps the old timestamp. The trimmed
     * value is bound twice: as the new value and in the inequality test.
     */
    public static int updateObservacao(boolean cli, int id, String obs)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "";
        sql += "update " + tab + " \n";
        sql += "set observacao = ?, \n";
        sql += "    timestamp = CURRENT_TIMESTAMP \n";
        sql += "where id = ? \n";
        sql += "  and (observacao is null or observacao <> ?)";

        final String obs2 = obs != null ? obs.trim() : null;
        int resInt = PostgresServer.executeUpdate(sql, new Object[]
        {
            obs2,
            id,
            obs2
        });

        return resInt;
    }

    /**
     * Devolve a ficha do cliente: debitos + cheques.
     */
    public static DebtSelection buildFicha(int clienteId)
    {
        // Same as buildFichaWith with incluirOcultos false: all of the client's debts and cheques,
        // each listing applying its own hidden-item filter.
        Vector debitos = PaymentDao.listDebtsByClientAll(clienteId, false);
        Vector cheques = ChequeDao.listByClient(clienteId, false);
        return new DebtSelection(clienteId, debitos, cheques);
    }

    public static DebtSelection buildFichaWith(int clienteId,
            boolean incluirOcultos)
    {
        // incluirOcultos goes unchanged to both listings, so debts and cheques are filtered by the
        // same choice before DebtSelection combines them.
        Vector debitos = PaymentDao.listDebtsByClientAll(clienteId,
                incluirOcultos);
        Vector cheques = ChequeDao.listByClient(clienteId, incluirOcultos);
        return new DebtSelection(clienteId, debitos, cheques);
    }

    public static DebtSelection buildFichaAtiva(int clienteId)
    {
        // Uses the narrower listing calls listDebtsByClient and listByClientFiltered, each with
        // both flags true, instead of the all-items variants used by buildFicha.
        Vector debitos = PaymentDao.listDebtsByClient(clienteId, true, true);
        Vector cheques = ChequeDao.listByClientFiltered(clienteId, true, true);
        return new DebtSelection(clienteId, debitos, cheques);
    }

    /**
     * Indica se a ficha do cliente tem algum item.
     */
    public static boolean hasFicha(int clienteId)
    {
        // Runs both listing queries of buildFicha just to learn whether the combined DebtSelection
        // holds anything.
        return buildFicha(clienteId).hasItems();
    }

    /**
     * Lista os nomes dos clientes com debitos ou cheques pendentes, ordenados
     * por nome.
     */
    public static Vector listAllSorted()
    {
        // Conjunto de IDs de clientes com alguma Ficha pendente
        Set clientsWithFicha = new HashSet();

        // Client ids come from open debts and returned cheques and go into a HashSet. A client
        // with several items, or with items in both lists, is therefore named only once.
        Vector pays = PaymentDao.listOpenDebts(true, false, false);

        Iterator<Payment2> it = pays.iterator();
        while (it.hasNext())
        {
            Payment2 p = it.next();
            int cid = p.getClientId();
            // Ids below zero are not added, so those items never produce a name lookup.
            if (cid >= 0)
                clientsWithFicha.add(cid);
        }

        Vector cheques = ChequeDao.listReturned(true, false, false);

        Iterator<Cheque> ic = cheques.iterator();
        while (ic.hasNext())
        {
            Cheque ch = ic.next();
            int cid = ch.getClienteId();
            if (cid >= 0)
                clientsWithFicha.add(cid);
        }

        // Para cada cliente com Ficha pendente, puxa o nome.
        Vector result = new Vector();
        // One findNomeById query per distinct id. A lookup that finds nothing or fails adds null
        // to the result before sorting.
        Iterator it1 = clientsWithFicha.iterator();
        while (it1.hasNext())
        {
            Integer cid = (Integer) it1.next();
            String nome = findNomeById(true, cid.intValue());
            result.add(nome);
        }

        // HashSet iteration has no defined order, so this sort alone orders the returned names.
        Collections.sort(result, new NameComparator());
        return result;
    }

    /**
     * Gives the ordem for a new professional: max(ordem)+1 over the whole table, 0 when the query
     * fails or returns no row, and -1 for clientes without touching the database.
     */
    private static int nextOrdem(boolean cli)
    {
        if (cli == false)
        {
            String sql = "";
            sql += "select max(ordem)+1 from profissionais";

            ResultSetWrapper rsw = null;
            try
            {
                rsw = PostgresServer.query(sql, null);

                if (rsw != null && rsw.next())
                    return rsw.getInt(1);
            } catch (Exception e)
            {
                ProgramLog.logException(e, sql);
            } finally
            {
                if (rsw != null)
                {
                    try
                    {
                        rsw.closeAll();
                    } catch (Exception e)
                    {
                        ProgramLog.logException(e, sql);
                    }
                }
            }
            return 0;
        }
        return -1;
    }

    /**
     * Active rows only. It delegates to listIdNome with mostrarInativos false.
     */
    public static Vector listIdNomes(boolean cli)
    {
        return listIdNome(cli, false);
    }

    /**
     * Returns NamedItem(id, nome) pairs in nome_format order. With mostrarInativos true the where
     * clause is left out and inactive rows are included. A failure returns null.
     */
    public static Vector listIdNome(boolean cli, boolean mostrarInativos)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select id, nome from " + tab + (mostrarInativos ? ""
                : " where flag_ativo = true") + " order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            Vector vec = new Vector();

            while (rsw.next())
            {
                vec.add(new NamedItem(rsw.getInt(1), rsw.getString(2)));
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Lists active professionals ranked for one client. Those who served this client in closed,
     * non-cancelled sales opened within the last two years come first (precedencia 1), ordered by
     * how often. Then all active professionals follow (precedencia 2), ordered by their overall
     * count in the same window, then by name.
     */
    public static Vector listProfissionaisForCliente(int idCliente)
    {
        String sqlClienteFrqte = "";
        // An idCliente of 0 or less leaves this block empty, so only the general ranking is
        // produced. The block ends with UNION so that it can be prefixed directly to the base
        // query.
        if (idCliente > 0)
            sqlClienteFrqte
                    += "select p.id, \n"
                    + "       p.nome, \n"
                    + "       count(vsp.id) as qtd, \n"
                    + "       1 as precedencia \n"
                    + "from vendas_servicos as vsp, \n"
                    + "     vendas v, \n"
                    + "     profissionais p \n"
                    + "where vsp.id_venda = v.id \n"
                    + "  and p.id = vsp.id_profissional \n"
                    + "  and p.flag_ativo = true \n"
                    + "  and v.data_abertura > CURRENT_DATE - interval '2 year' \n"
                    + "  and v.id_cliente = " + idCliente + " \n"
                    + "  and v.flag_cancelada = false \n"
                    + "  and v.flag_encerrada = true \n"
                    + "group by p.id, p.nome \n"
                    + "UNION \n";

        // Outer joins with the date and status tests inside ON keep professionals with no
        // qualifying sales, counted as 0. count(v.id) counts only the sales that passed those
        // tests.
        String sqlBase = sqlClienteFrqte
                + "select p.id, \n"
                + "       p.nome, \n"
                + "       count(v.id) as qtd, \n"
                + "       2 as precedencia \n"
                + "from profissionais p \n"
                + "     left outer join vendas_servicos as vsp on p.id = vsp.id_profissional \n"
                + "     left outer join vendas v \n"
                + "on vsp.id_venda = v.id \n"
                + "   and v.data_abertura > CURRENT_DATE - interval '2 year' \n"
                + "   and v.flag_cancelada = false \n"
                + "   and v.flag_encerrada = true \n"
                + "where p.flag_ativo = true \n"
                + "group by p.id, p.nome \n";

        // replace turns every vendas_servicos in sqlBase, client block included, into
        // vendas_produtos, so the same ranking runs over product sales. The outer group by adds
        // the service and product counts per professional and rank.
        String sql = "select id, nome, sum(qtd) as qtd, precedencia \n"
                + "from (" + sqlBase
                + "UNION \n"
                + sqlBase.replace("servico", "produto")
                + ") as t \n"
                + "group by id, nome, precedencia \n"
                + "order by precedencia, qtd desc, nome \n";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            Vector vec = new Vector();

            // A professional ranked for the client also appears again among the precedencia 2
            // rows. vec.contains relies on NamedItem.equals to skip the later copy, keeping the
            // first and higher-ranked position.
            while (rsw.next())
            {
                NamedItem p = new NamedItem(rsw.getInt(1), rsw.getString(2));

                if (vec.contains(p) == false)
                {
                    vec.add(p);
                }
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Number of active rows in the chosen table, or -1 after a failure, so 0 always means an empty
     * result.
     */
    public static int countAtivos(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "";
        sql += "select count(1) from " + tab + " where flag_ativo = true";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return rsw.getInt(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return -1;
    }

    public static Vector listAtivos(boolean cli)
    {
        return listRecords(cli, false);
    }

    /**
     * Full Professional objects for every row, or only active rows when incluirInativos is false.
     * Returns null on failure and an empty Vector when there are no rows.
     */
    public static Vector listRecords(boolean cli, boolean incluirInativos)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        Vector vec = new Vector();
        String sql = "";
        sql += "select * from " + tab + " \r\n";
        sql += incluirInativos ? "" : ("where flag_ativo = true \r\n");

        // Clients are ordered by normalised name, professionals by their ordem column, the order
        // that insert extends through nextOrdem.
        sql += "order by " + (cli ? "nome_format" : "ordem");

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(cli, rsw));
                }
            }
            // trimToSize only shrinks the Vector's spare capacity; the contents stay the same.
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Active professionals flagged to appear in the schedule, in ordem order, built in
     * professional mode.
     */
    public static Vector listProfissionaisAgenda()
    {
        Vector vec = new Vector();
        String sql = "";
        sql += "select * from profissionais \r\n";
        sql += "where flag_ativo = true \r\n";
        sql += "  and flag_mostrar_na_agenda = true \r\n";
        sql += "order by ordem \r\n";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(false, rsw));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Mirror of listRecords for inactive rows only, with the same per-table ordering.
     */
    public static Vector listInativos(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        Vector vec = new Vector();
        String sql = "";
        sql += "select * from " + tab + " \r\n";
        sql += "where flag_ativo = false \r\n";

        sql += "order by " + (cli ? "nome_format" : "ordem");

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(cli, rsw));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Active professionals ordered by nome_format, unlike listRecords(false), which orders them by
     * ordem.
     */
    public static Vector listProfissionaisAtivos()
    {
        Vector vec = new Vector();
        String sql = "";
        sql += "select * from profissionais \r\n";
        sql += "where flag_ativo = true \r\n";
        sql += "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(false, rsw));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Every professional, active or not, ordered by id.
     */
    public static Vector listAllProfissionaisTransferir()
    {
        Vector vec = new Vector();
        String sql = "";
        sql += "select * from profissionais \r\n";

        sql += "order by id";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(false, rsw));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * True as soon as any professional row exists, active or not. Failure also yields false.
     */
    public static boolean hasProfissionais()
    {
        String sql = "";
        sql += "select 1 from profissionais";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return true;
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return false;
    }

    /**
     * Earliest timestamp across all rows of the chosen table, inactive ones included. Null comes
     * back on failure or when no row is read.
     */
    public static Date findMinTimestamp(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select min(timestamp) from " + tab;

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return rsw.getTimestamp(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Lista clientes ativos com aniversario entre as datas informadas.
     * Quando os anos das datas diferem em mais de um, todos os clientes com
     * aniversario cadastrado sao mantidos.
     */
    public static Vector listAniversariantes(Date startDate, Date endDate)
    {
        // Both bounds go into Calendars so that only their years are needed for building the
        // candidate dates below.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(startDate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(endDate);

        Vector vec = new Vector();

        // Starts from all active clients, built by listAtivos(true), and removes those that fail
        // the checks below in place.
        vec = listAtivos(true);
        for (int i = 0; i < vec.size(); i++)
        {
            Professional c = (Professional) vec.get(i);

            String aniv = c.getBirthday();
            if (aniv == null || aniv.length() == 0)
            {
                // Removing shifts later elements left, so i is decremented to revisit the same
                // index on the next pass.
                vec.remove(i--);
                continue;
            }

            // Difference in years
            if (cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR) <= 1)
            {
                // aniversario is parsed as month and day after a year prefix. The start year is
                // tried first, then the end year, so a range crossing New Year matches. For a
                // range from Dec 20 of year Y to Jan 10 of Y+1 and birthday '01-05', Jan 5 of Y is
                // outside but Jan 5 of Y+1 is inside, so the client stays.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try
                {
                    // SimpleDateFormat is lenient by default, so '02-29' in a non-leap year rolls
                    // to March 1 instead of failing.
                    Date d2 = sdf.parse(cal1.get(Calendar.YEAR) + "-" + aniv);
                    if (d2.before(startDate) || d2.after(endDate))
                    {
                        Date d3 = sdf.parse(cal2.get(Calendar.YEAR) + "-" + aniv);
                        if (d3.before(startDate) || d3.after(endDate))
                        {
                            vec.remove(i--);
                            continue;
                        }
                    }
                } catch (ParseException e)
                {
                    // A birthday that cannot be parsed is logged and the client is dropped from
                    // the list.
                    ProgramLog.logException(e, "Erro no parse do DaoCliProf.selectAniversariantes()");
                    vec.remove(i--);
                    continue;
                }
            }
        }

        // The list comes back from listAtivos in nome_format order and is re-sorted here with
        // BirthdayComparator.
        Collections.sort(vec, new BirthdayComparator());

        return vec;
    }

    /**
     * Returns the city with the most client rows, inactive clients included and null cities
     * skipped. When several cities tie, the database picks one. Null means no data or a failure.
     */
    public static String findCidadeMaisComum()
    {
        String sql = "select cidade, count(1) as qtd "
                + "from clientes "
                + "where cidade is not null "
                + "group by cidade "
                + "order by qtd desc "
                + "limit 1";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return rsw.getString(1);
            }

            return null;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return null;
    }

    /**
     * Busca clientes ativos pelos digitos do telefone informado, no telefone
     * ou no celular.
     */
    public static Vector searchByTelefone(String telef)
    {
        // Keeps only ASCII digits from the input: '(12) 3456' becomes '123456'. A null argument
        // throws here, outside the try.
        String digitos = "";
        for (int i = 0; i < telef.length(); i++)
        {
            if (("0123456789").contains("" + telef.charAt(i)))
            {
                digitos += telef.charAt(i);
            }
        }

        // Input with no digits returns null instead of an empty Vector, so no query runs.
        if (digitos.isEmpty())
            return null;

        Vector vec = new Vector();
        String sql = "";
        sql += "select * from clientes \r\n";
        sql += "where flag_ativo = true \r\n";
        // regexp_replace strips everything but digits from both stored columns before the match.
        // The digits may appear anywhere in either telefone or celular.
        sql += "  and (regexp_replace(telefone , '[^0-9]*', '', 'g') like ? or regexp_replace(celular , '[^0-9]*', '', 'g') like ? ) \r\n";
        sql += "order by nome_format";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        "%" + digitos + "%", "%" + digitos + "%"
                    });
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(new Professional(true, rsw));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Names of inactive rows in nome_format order, null on failure. Soft-deleted rows are listed
     * here with their marker suffix.
     */
    public static Vector listNomesInativos(boolean cli)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select nome from " + tab + " "
                + "where flag_ativo = false "
                + "order by nome_format";
        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            Vector vec = new Vector();

            while (rsw.next())
            {
                vec.add(rsw.getString(1));
            }

            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return null;
    }

    /**
     * Verifica se existe um cliente/profissional com o mesmo nome_format.
     */
    public static boolean existsNomeFormat(boolean cli, String nomeFormat)
    {
        String tab = "clientes";
        if (cli == false)
            tab = "profissionais";

        String sql = "select 1 from " + tab + " where nome_format = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql,
                    new Object[]
                    {
                        CollatorSorter.removeAccents(nomeFormat)
                    });

            return rsw != null && rsw.next();
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return false;
    }

    /**
     * Service ids linked to one professional, as boxed Integers in database order, or null on
     * failure.
     */
    public static Vector listServicoIds(int idProfissional)
    {
        Vector vec = new Vector();
        String sql = "";
        sql += "select id_servico from servicos_profissionais \r\n";
        sql += "where id_profissional = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
                idProfissional
            });
            if (rsw != null)
            {
                while (rsw.next())
                {
                    vec.add(rsw.getInt(1));
                }
            }
            vec.trimToSize();
            return vec;
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Removes every service link of the professional. The affected row count is not returned.
     */
    public static void deleteServicos(int idProfissional)
    {
        String sql = "delete from servicos_profissionais where id_profissional = ?";
        PostgresServer.executeUpdate(sql, new Object[]
        {
            idProfissional
        });
    }

    /**
     * Builds a single multi-row VALUES list. Professional 5 with ids [3, 7] gives '(5,3),(5,7)'.
     * Every element must be an Integer, or the cast throws ClassCastException. An empty Vector
     * sends no statement.
     */
    public static void insertServicos(int idProfissional, Vector vecIds)
    {
        String insertValues = "";

        for (int i = 0; i < vecIds.size(); i++)
        {
            if (i != 0)
            {
                insertValues += ",";
            }
            insertValues += "(" + idProfissional + ","
                    + (Integer) vecIds.get(i)
                    + ")";
        }

        if (!insertValues.isEmpty())
        {
            String sql = "insert into servicos_profissionais(id_profissional, id_servico) values "
                    + insertValues;

            PostgresServer.executeUpdate(sql, null);
        }
    }

    /**
     * True when the exact professional and service pair is linked. Failure reads as false.
     */
    public static boolean hasServico(int idProfissional, int idServico)
    {
        String sql = "select 1 from servicos_profissionais "
                + "where id_profissional = ? "
                + "and id_servico = ?";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
                idProfissional, idServico
            });

            return rsw != null && rsw.next();
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }

        return false;
    }

    /**
     * For active clients, reports how many days have passed since each active service was last in
     * one of their closed, non-cancelled sales. Services are then folded into one row per client.
     * idServicoFiltro above 0 limits the report to that service. minDias and maxDias above 0 bound
     * the day count, and 0 or less disables that bound.
     */
    public static ResultTable reportClientesSemServico(int minDias, int maxDias,
            int idServicoFiltro)
    {
        String sql = "";
        sql += "select c.nome nome_cliente, \n";
        sql += "       s.nome nome_servico, \n";
        sql += "       current_date - max(v.data_abertura)::date dias_sem_fazer, \n";
        sql += "       c.telefone, \n";
        sql += "       c.celular, \n";
        sql += "       c.email, \n";
        sql += "       c.id \n";
        sql += "from clientes c, \n";
        sql += "     vendas v, \n";
        sql += "     vendas_servicos vs, \n";
        sql += "     servicos s \n";
        sql += "where c.id = v.id_cliente \n";
        sql += "  and v.id = vs.id_venda \n";
        sql += "  and vs.id_servico = s.id \n";
        sql += "  and s.flag_ativo = true \n";
        sql += "  and c.flag_ativo = true \n";
        sql += "  and v.flag_cancelada = false \n";
        sql += "  and v.flag_encerrada = true \n";
        if (idServicoFiltro > 0)
        {
            sql += "  and vs.id_servico = " + idServicoFiltro + " \n";
        }

        sql += "group by c.nome, s.nome, c.telefone, c.email, c.id \n";

        // first records whether a having clause has been started, so the max bound joins it with
        // 'and'. With minDias 30 and maxDias 90 the clause is '>= 30 and <= 90'. With only maxDias
        // 90 it is 'having ... <= 90'. With neither bound, every client and service pair is kept.
        boolean first = false;
        if (minDias > 0)
        {
            sql += "having current_date - max(v.data_abertura)::date >= " + minDias + " \n";
            first = true;
        }

        if (maxDias > 0)
        {
            sql += (first ? "   and" : "having") + " current_date - max(v.data_abertura)::date <= " + maxDias + " \n";
        }

        // Wraps the filtered pairs. Each client's qualifying service names are joined with '  |
        // ', and min picks the smallest day gap, that is the most recently done service among
        // them.
        sql = ""
                + "select nome_cliente, \n"
                + "       array_to_string(array_agg(distinct nome_servico), '  |  ') as servicos, \n"
                + "       min(dias_sem_fazer), \n"
                + "       telefone, \n"
                + "       celular, \n"
                + "       email, \n"
                + "       id \n"
                + "from ( \n" + sql + ") as t \n"
                + "group by nome_cliente, telefone, celular, email, id";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
            });
            // ResultTable is built from rsw inside the try, before the finally block closes the
            // wrapper.
            return new ResultTable(rsw);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return null;
    }

    /**
     * For active clients, reports the days since their last closed, non-cancelled sale of any
     * kind. The same minDias and maxDias rules apply: 0 or less disables a bound.
     */
    public static ResultTable reportClientesSemRetorno(int minDias, int maxDias)
    {
        String sql = "";
        sql += "select c.nome nome_cliente, \n";
        sql += "       current_date - max(v.data_abertura)::date dias_sem_fazer, \n";
        sql += "       c.telefone, \n";
        sql += "       c.celular, \n";
        sql += "       c.email, \n";
        sql += "       c.id \n";
        sql += "from clientes c, \n";
        sql += "     vendas v \n";
        sql += "where c.id = v.id_cliente \n";
        sql += "  and c.flag_ativo = true \n";
        sql += "  and v.flag_cancelada = false \n";
        sql += "  and v.flag_encerrada = true \n";
        sql += "group by c.nome, c.telefone, c.email, c.id \n";

        boolean first = false;
        if (minDias > 0)
        {
            sql += "having current_date - max(v.data_abertura)::date >= " + minDias + " \n";
            first = true;
        }

        if (maxDias > 0)
        {
            sql += (first ? "   and" : "having") + " current_date - max(v.data_abertura)::date <= " + maxDias + " \n";
        }

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, new Object[]
            {
            });

            return new ResultTable(rsw);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
    }

    /**
     * Per-professional totals for closed, non-cancelled service sales in the date range. It gives
     * sales value, product cost, commission, gross profit, quantity, distinct clients, hours and
     * profit per hour, ordered by sales value. Either date may be null to leave that side open.
     */
    public static ResultTable reportVendasPorProfissional(Date dI,
            Date dF)
    {
        String sqlBase = "";

        // The end date becomes the start of the following day, through Uteis.setStartOfDay, and
        // the filter uses '<', so the whole end day counts. dI is used as given with '>='.
        if (dF != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dF);
            cal.add(Calendar.DATE, +1);
            Uteis.setStartOfDay(cal);
            dF = cal.getTime();
        }
        Vector pars = new Vector();

        // Gross profit is valor_total minus quantity times unit product cost times 100, minus
        // commission. Profit per hour divides by summed duracao and multiplies by 60. For 9000
        // profit over a duracao sum of 180 that gives 3000. NULLIF makes a zero duration sum
        // divide by 1.
        sqlBase = "select coalesce(p.nome, 'Sem Profissional'), \n"
                + "       sum(vsp.valor_total)::bigint as valor_vendas, \n"
                + "       sum(vsp.quantidade*vsp.custo_produtos_unitario*100)::bigint as custo_produtos, \n"
                + "       sum(vsp.comissao)::bigint as comissao, \n"
                + "       sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao)::bigint as lucro_bruto, \n"
                + "       sum(vsp.quantidade)::integer as qtd_servicos, \n"
                + "       count(distinct v.id_cliente)::integer as qtd_clientes, \n"
                + "       (sum(s.duracao)/60)::integer horas_trabalhadas, \n"
                + "       ((sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao) / COALESCE(NULLIF(sum(s.duracao),0), 1))*60)::bigint lucro_hora_trabalhada, \n"
                + "       p.id as bttb \n"
                + "from vendas v, \n"
                + "     vendas_servicos vsp \n"
                + "     left outer join profissionais p on vsp.id_profissional = p.id, \n"
                + "     servicos s \n"
                + "where v.id = vsp.id_venda \n"
                + "  and vsp.id_servico = s.id \n"
                + "  and v.flag_cancelada = false \n"
                + "  and v.flag_encerrada = true \n";

        if (dI != null)
        {
            sqlBase += "  and v.data_abertura >= ? \n";
            pars.add(dI);
        }

        if (dF != null)
        {
            sqlBase += "  and v.data_abertura < ? \n";
            pars.add(dF);
        }

        // Grouping by name and p.id keeps same-named professionals apart. Sales with no
        // professional collapse into one 'Sem Profissional' row with a null id.
        sqlBase += "group by 1,10 \n"
                + "order by 2 desc";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sqlBase, pars.toArray());

            return new ResultTable(rsw, true);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sqlBase);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sqlBase);
                }
            }
        }

    }

    /**
     * Same shape as the service report but over vendas_produtos, without the service join or time
     * columns. Rows are ordered by product quantity, the sixth column.
     */
    public static ResultTable reportProdutosPorProfissional(Date dI,
            Date dF)
    {
        String sqlBase = "";

        if (dF != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dF);
            cal.add(Calendar.DATE, +1);
            Uteis.setStartOfDay(cal);
            dF = cal.getTime();
        }
        Vector pars = new Vector();

        sqlBase = "select coalesce(p.nome, 'Sem Profissional') as profissional, \n"
                + "       sum(vsp.valor_total)::bigint as valor_vendas, \n"
                + "       sum(vsp.quantidade*vsp.custo_produtos_unitario*100)::bigint as custo_produtos, \n"
                + "       sum(vsp.comissao)::bigint as comissao, \n"
                + "       sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao)::bigint as lucro_bruto, \n"
                + "       sum(vsp.quantidade)::integer as qtd_produtos, \n"
                + "       count(distinct v.id_cliente)::integer as qtd_clientes, \n"
                + "       p.id as bttb \n"
                + "from vendas v, \n"
                + "     vendas_produtos vsp \n"
                + "     left outer join profissionais p on vsp.id_profissional = p.id \n"
                + "where v.id = vsp.id_venda \n"
                + "  and v.flag_cancelada = false \n"
                + "  and v.flag_encerrada = true \n";

        if (dI != null)
        {
            sqlBase += "  and v.data_abertura >= ? \n";
            pars.add(dI);
        }

        if (dF != null)
        {
            sqlBase += "  and v.data_abertura < ? \n";
            pars.add(dF);
        }

        sqlBase += "group by 1,8 \n"
                + "order by 6 desc";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sqlBase, pars.toArray());

            return new ResultTable(rsw, true);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sqlBase);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sqlBase);
                }
            }
        }
    }

    /**
     * Per-client totals over closed, non-cancelled sales, combining service and product lines,
     * ordered by gross profit. Sales without a client are grouped as 'Sem Cliente'.
     */
    public static ResultTable reportVendasPorCliente(Date dI,
            Date dF)
    {
        String sqlBase = "";

        if (dF != null)
        {
            Calendar cal = Calendar.getInstance();
            cal.setTime(dF);
            cal.add(Calendar.DATE, +1);
            Uteis.setStartOfDay(cal);
            dF = cal.getTime();
        }
        Vector pars = new Vector();

        sqlBase = "select coalesce(c.nome, 'Sem Cliente') as cliente, \n"
                + "       sum(vsp.quantidade) as qtd_servicos, \n"
                + "       0 as qtd_produtos, \n"
                + "       sum(vsp.valor_total) as valor_vendas, \n"
                + "       sum(vsp.comissao) as comissao, \n"
                + "       sum(vsp.quantidade*vsp.custo_produtos_unitario*100) as custo_produtos, \n"
                + "       sum(vsp.valor_total - vsp.quantidade*vsp.custo_produtos_unitario*100 - vsp.comissao) as lucro_bruto, \n"
                + "       c.id as id_cliente \n"
                + "from vendas_servicos vsp, \n"
                + "     vendas v \n"
                + "     left outer join clientes c on v.id_cliente = c.id \n"
                + "where v.id = vsp.id_venda \n"
                + "  and v.flag_cancelada = false \n"
                + "  and v.flag_encerrada = true \n";

        if (dI != null)
        {
            sqlBase += "  and v.data_abertura >= ? \n";
            pars.add(dI);
        }

        if (dF != null)
        {
            sqlBase += "  and v.data_abertura < ? \n";
            pars.add(dF);
        }

        sqlBase += "group by 1,8 \n";

        String sqlServicos = sqlBase;
        // Derives the product query by swapping the quantity columns through a placeholder.
        // 'sum(vsp.quantidade) as' becomes 'aux', '0 as' becomes the sum, then 'aux' becomes '0
        // as'. After that qtd_servicos is 0 and qtd_produtos holds the quantity, and the table
        // name is switched to vendas_produtos.
        String sqlProdutos = sqlServicos.replace("sum(vsp.quantidade) as", "aux")
                .replace("0 as", "sum(vsp.quantidade) as").replace("aux", "0 as")
                .replace("vendas_servicos", "vendas_produtos");

        // The date placeholders appear in both halves of the union, so each date is bound a second
        // time. With both dates given, pars is dI, dF, dI, dF.
        if (dI != null)
            pars.add(dI);

        if (dF != null)
            pars.add(dF);

        // Sums the service and product rows per client name and id. Column 5, gross profit, sets
        // the order.
        sqlBase = "select cliente as cliente, \n"
                + "       sum(valor_vendas)::bigint as valor_vendas, \n"
                + "       sum(custo_produtos)::bigint as custo_produtos, \n"
                + "       sum(comissao)::bigint as comissao, \n"
                + "       sum(lucro_bruto)::bigint as lucro_bruto, \n"
                + "       sum(qtd_servicos)::integer as qtd_servicos, \n"
                + "       sum(qtd_produtos)::integer as qtd_produtos, \n"
                + "       id_cliente as bttb \n"
                + "from( \n"
                + sqlServicos
                + "UNION \n"
                + sqlProdutos
                + ")as tb \n"
                + "group by 1,8 \n"
                + "order by 5 desc";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sqlBase, pars.toArray());

            return new ResultTable(rsw, true);
        } catch (Exception e)
        {
            ProgramLog.logException(e, sqlBase);
            return null;
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sqlBase);
                }
            }
        }
    }

    /**
     * Counts active professionals with a closed, non-cancelled service sale opened in the last 30
     * days, or with an agenda entry dated from 30 days ago onward, future entries included. union
     * all feeds duplicates to count(distinct), which counts each professional once. Failure
     * returns 0.
     */
    public static int countProfissionaisRecentes()
    {
        String sql = "";
        sql += "select count(distinct id_profissional) \r\n";
        sql += "from( \r\n";
        sql += "select distinct vs.id_profissional \r\n";
        sql += "from vendas v, \r\n";
        sql += "     vendas_servicos vs \r\n";
        sql += "where v.id = vs.id_venda \r\n";
        sql += "  and v.flag_cancelada = false  \r\n";
        sql += "  and v.flag_encerrada = true \r\n";
        sql += "  and v.data_abertura >= NOW() - INTERVAL '30 days' \r\n";
        sql += " \r\n";
        sql += "union all \r\n";
        sql += " \r\n";
        sql += "select distinct id_profissional \r\n";
        sql += "from agenda \r\n";
        sql += "where data >= NOW() - INTERVAL '30 days' \r\n";
        sql += ") as t, \r\n";
        sql += "profissionais p \r\n";
        sql += "where p.id = t.id_profissional \r\n";
        sql += "  and p.flag_ativo = true";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return rsw.getInt(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return 0;
    }

    /**
     * Counts distinct clients with a closed, non-cancelled service sale within the last
     * relativeDaysCount days, or with an agenda entry dated from 30 days ago onward. The day count
     * is concatenated into the interval literal as an int. Null client ids are not counted, and
     * failure returns 0.
     */
    public static int countClientesRecentes(int relativeDaysCount)
    {
        String sql = "";
        sql += "select count(distinct id_cliente) \r\n";
        sql += "from( \r\n";
        sql += "select distinct v.id_cliente \r\n";
        sql += "from vendas v, \r\n";
        sql += "     vendas_servicos vs \r\n";
        sql += "where v.id = vs.id_venda \r\n";
        sql += "  and v.flag_cancelada = false  \r\n";
        sql += "  and v.flag_encerrada = true \r\n";
        sql += "  and v.data_abertura >= NOW() - INTERVAL '" + relativeDaysCount + " days' \r\n";
        sql += " \r\n";
        sql += "union all \r\n";
        sql += " \r\n";
        sql += "select distinct id_cliente \r\n";
        sql += "from agenda \r\n";
        sql += "where data >= NOW() - INTERVAL '30 days' \r\n";
        sql += ") as t";

        ResultSetWrapper rsw = null;
        try
        {
            rsw = PostgresServer.query(sql, null);

            if (rsw != null && rsw.next())
            {
                return rsw.getInt(1);
            }
        } catch (Exception e)
        {
            ProgramLog.logException(e, sql);
        } finally
        {
            if (rsw != null)
            {
                try
                {
                    rsw.closeAll();
                } catch (Exception e)
                {
                    ProgramLog.logException(e, sql);
                }
            }
        }
        return 0;
    }
}
