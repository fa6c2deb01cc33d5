/*
 * Shows monthly sales targets in a Swing grid with no table header: column 0 lists branches or
 * sellers, row 0 holds month descriptions at the column equal to each month code, and body cells
 * hold the target values. The montaGrade methods clear the grid, write the headers from the
 * current list and then write the values from a map of twelve-item arrays. The montaLista methods
 * read the body back into such a map, keyed by entity id. The model clears a whole column or row
 * when its header cell is set to null, and the carregandoVariacoes and isCleanTable flags switch
 * that cascade off during bulk writes.
 */
package br.telnerio.desktop.modulo.vendas.ww;

import br.telnerio.commons.core.execoes.UnicoException;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.enuns.EnumMeses;
import br.telnerio.commons.domain.pojo.vendas.MetaVendasItemMes;
import br.telnerio.desktop.NumberCellEditor;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoTableBotoesPanel;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.modulo.produto.ww.ValidadorDistribuicaoGrade;
import br.telnerio.desktop.util.RenderizadorArvoreComRecorte;
import br.telnerio.desktop.util.SwingExceptionHandler;

import com.jidesoft.grid.StringCellEditor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Rows follow list order, so the branch or seller list must be set before the matching fill or
 * read method is called.
 */
public class MetaVendasGradeView extends UnicoFormPanel {

    /**
     * Created lazily by getTable, so code should reach it through that getter; the Enter action
     * inside getTable reads this field directly.
     */
    JTable table;

    /**
     * 0x63 & 0x7f is 99 model rows: row 0 for month headers and rows 1 to 98 for entities. This
     * value also bounds the Enter navigation.
     */
    int numeroLinhasGrid = 0x63 & 0x7f;

    /**
     * 0x6d & 0x1f is 13 columns, meaning column 0 plus twelve month columns.
     */
    int numeroColunasGrid = 0x6d & 0x1f;

    private Long idProduto;

    private List<Filial> listFiliais;
    
    private List<Entidade> listVendedor;

    private UnicoLabel labelColunaLinha;

    /**
     * 0x7c & 0x3f is 60, the maximum text length the header editor accepts.
     */
    int tamanhoCampoDescricao = 0x7c & 0x3f;

    private List<ValidadorDistribuicaoGrade> validadoresDistribuicao;

    /**
     * While true, the model does not cascade clears when a cell is set to null; the carrega
     * methods set it around their header writes.
     */
    boolean carregandoVariacoes;

    /**
     * Starts false because (2 & 5) is 0. limpaTable sets it true during its loop so the nulls
     * written there do not cascade, and isPermiteExcluir then allows everything.
     */
    boolean isCleanTable = (2 & 5) != 0;

    private boolean isGradeAlterada;

    /**
     * When true, isCellEditable returns false for every cell.
     */
    boolean naoPermitirAlterarGrade;

    /**
     * Holds the table and the footer label. setTamanhoTable resizes it, so that method works only
     * after the constructor has run.
     */
    private UnicoTableBotoesPanel tablePanel;

    /**
     * listFiliais is stored before initComponents because that method loads the branch headers
     * from it.
     */
    public MetaVendasGradeView( Long idProduto, List<Filial> listFiliais ) {
        this.listFiliais = listFiliais;
        this.idProduto = idProduto;
        initComponents();
    }

    private void initComponents() {
        UnicoFormPanel unicoFormPanel = new UnicoFormPanel();
        UnicoForm unicoForm = new UnicoForm();
        // Margins work out to 20, 0, 0 and 10, and the label alignment to 2.
        unicoForm.setMargem( 0x56 & 0x3d, 3 ^ 3, 3 ^ 3, 0x6f & 0x1a );
        UnicoForm.setSufixoLabel( "" );
        unicoForm.setAlignmentLabel( 5 >> 1 );
        unicoFormPanel.add( RenderizadorArvoreComRecorte.IIiiIiiiiIIii( "" ), unicoForm, ( 3 & 5 ) != 0 );
        this.add( Intervalo.IIiiIiiiiIIii( "" ), unicoFormPanel, ( 4 ^ 5 ) != 0 );
        tablePanel = new UnicoTableBotoesPanel();
        // Preferred size is 850 by 400 (0x1fd3 & 0x637e and 0x279a & 0x59f5); setTamanhoTable can
        // replace it later.
        tablePanel.setPreferredSize( new Dimension( 0x1fd3 & 0x637e, 0x279a & 0x59f5 ) );
        tablePanel.setTable( getTable() );
        tablePanel.setRodape( getLabelColunaLinha() );
        this.add( RenderizadorArvoreComRecorte.IIiiIiiiiIIii( "" ), tablePanel, -( -1 ) != 0 );
        // Headers must be written before the selection check below reads cells (0,1) and (1,0).
        carregaConfiguracaoFilial();
        // If both the first month header and the first entity header are filled, the cursor starts
        // on body cell (1,1); otherwise it starts on header cell (0,1).
        if ( getTable().getValueAt( 3 & 4, -( -1 ) ) != null
                && getTable().getValueAt( 2 ^ 3, 3 & 4 ) != null ) {
            getTable().setRowSelectionInterval( 4 ^ 5, 4 ^ 5 );
            getTable().setColumnSelectionInterval( 4 ^ 5, 4 ^ 5 );
        } else {
            getTable().setRowSelectionInterval( 3 ^ 3, 3 ^ 3 );
            getTable().setColumnSelectionInterval( 4 ^ 5, 4 ^ 5 );
        }
        packAllForms();
    }

    /**
     * Sets rows 1 through getRowCount() - 2 of the column to null, leaving row 0 and the final
     * row. Each write goes through the model, so a null in column 0 also triggers limpaLinha
     * unless a flag suppresses it.
     */
    final void limpaColuna( int coluna ) {
        int i = 3 & 5;
        while ( i < getTable().getRowCount() - ( 2 ^ 3 ) ) {
            getTable().setValueAt( null, i++, coluna );
        }
    }

    /**
     * Keeps the header in column 0. When called with a row above 0, the writes land in body cells,
     * which the model does not cascade further.
     */
    final void limpaLinha( int linha ) {
        for ( int i = 5 >> 2; i < getTable().getColumnCount(); i++ ) {
            getTable().setValueAt( null, linha, i );
        }
    }

    /**
     * Clears only the filled block: column 0 plus the contiguous filled month headers, and row 0
     * plus the contiguous filled row headers. With three branches and twelve months, colCount is
     * 13 and linCount is 4, so rows 0 to 3 and columns 0 to 12 are nulled, except (0,0).
     */
    public void limpaTable() {
        // Turns the model's cascading clear off while cells are nulled one by one.
        isCleanTable = ( 2 ^ 3 ) != 0;
        int colCount = 3 & 4;
        int linCount = 5 >> 3;
        // Counts from column 0 and stops at the first month header that is null.
        for ( int coluna = 3 ^ 3; coluna < getTable().getColumnCount()
                && ( coluna <= 0 || getTable().getValueAt( 5 >> 3, coluna ) != null ); coluna++ ) {
            colCount++;
        }
        for ( int linha = 0; linha < getTable().getRowCount()
                && ( linha <= 0 || getTable().getValueAt( linha, 2 & 5 ) != null ); linha++ ) {
            linCount++;
        }
        // Here linha runs over columns and coluna over rows, so setValueAt(null, coluna, linha)
        // still passes row then column.
        for ( int linha = 0; linha < colCount; linha++ ) {
            for ( int coluna = 3 >> 2; coluna < linCount; coluna++ ) {
                if ( linha > 0 || coluna > 0 ) {
                    getTable().setValueAt( null, coluna, linha );
                }
            }
        }
        // 5 >> 3 != 0 evaluates to false, turning the cascade back on.
        isCleanTable = 5 >> 3 != 0;
    }

    /**
     * Acts only on a body cell: it shows the row header, a separator string and the column header
     * in the footer. If either header is null the label is blanked; selecting a header cell leaves
     * the label as it was.
     */
    final void mostraColunaLinhaSelecionada() {
        int coluna = getTable().getSelectedColumn();
        int linha = getTable().getSelectedRow();
        if ( linha > 0 && coluna > 0 && isUtilizaGradePadrao() ) {
            String desColuna = ( String ) getTable().getValueAt( 3 >> 2, coluna );
            String desLinha = ( String ) getTable().getValueAt( linha, 2 & 5 );
            if ( desColuna != null && desLinha != null ) {
                getLabelColunaLinha().setText( desLinha + Intervalo.IIiiIiiiiIIii( "" ) + desColuna );
                return;
            }
            getLabelColunaLinha().setText( "" );
        }
    }

    /**
     * Created lazily with style 1 (Font.BOLD) and size 12 (0x6c & 0x1f).
     */
    public UnicoLabel getLabelColunaLinha() {
        if ( labelColunaLinha == null ) {
            labelColunaLinha = new UnicoLabel();
            labelColunaLinha.setFont( new Font( labelColunaLinha.getFont().getName(), 3 & 5, 0x6c & 0x1f ) );
        }
        return labelColunaLinha;
    }

    /**
     * Writes each branch's toString into column 0 from row 1, in list order, and each month's
     * description into row 0 at the column equal to its code. A null or empty list leaves column 0
     * blank.
     */
    public void carregaConfiguracaoFilial() {
        carregandoVariacoes = ( 4 ^ 5 ) != 0;
        // Because carregandoVariacoes is true, nulling column 0 here does not wipe the rows'
        // values through limpaLinha.
        limpaColuna( 5 >> 3 );
        if ( isUtilizaGradePadrao() ) {
            int linha = -( -1 );
            if ( !Util.listNullOrEmpty( listFiliais ) ) {
                for ( Filial filial : listFiliais ) {
                    getTable().setValueAt( filial.toString(), linha++, 3 & 4 );
                }
            }
            // Month codes serve directly as column indexes, so they must fall within columns 1 to
            // 12 of the 13-column model.
            for ( EnumMeses meses : EnumMeses.values() ) {
                getTable().setValueAt( meses.getDescricao(), 3 & 4, meses.getCodigo() );
            }
        }
        carregandoVariacoes = ( 2 & 5 ) != 0;
    }
    
    /**
     * Works like the branch version but draws the row headers from listVendedor, which must be set
     * through setListVendedor first.
     */
    public void carregaConfiguracaoVendedor() {
        carregandoVariacoes = ( 4 ^ 5 ) != 0;
        limpaColuna( 3 & 4 );
        if ( isUtilizaGradePadrao() ) {
            int linha = 5 >> 2;
            if ( !Util.listNullOrEmpty( listVendedor ) ) {
                for ( Entidade vendedor : listVendedor ) {
                    getTable().setValueAt( vendedor.toString(), linha++, 2 & 5 );
                }
            }
            for ( EnumMeses meses : EnumMeses.values() ) {
                getTable().setValueAt( meses.getDescricao(), 5 >> 3, meses.getCodigo() );
            }
        }
        carregandoVariacoes = 5 >> 3 != 0;
    }    

    /**
     * Returns true while limpaTable runs. Otherwise it refuses to delete a row header whose next
     * row header is filled, or a month header whose next month header is filled, so headers stay
     * contiguous.
     */
    private boolean isPermiteExcluir( final int linha, final int coluna ) {
        if ( isCleanTable ) {
            return true;
        }
        if ( coluna == 0 && linha > 0 && getTable().getValueAt( linha + ( 5 >> 2 ), coluna ) != null ) {
            return false;
            // nao deixa excluir cabeçalho se tiver células abaixo preenchidas
        }
        if ( linha == 0 && coluna > 0 && getTable().getValueAt( linha, coluna + ( 3 & 5 ) ) != null ) {
            return false;
            // nao deixa excluir cabeçalho se tiver célula ao lado preenchida
        }
        return true;
    }

    /**
     * Builds a 99 by 13 model. Every column reports String, though body cells may hold numbers
     * written by the fill methods.
     */
    private TableModel createTableModel() {
        return new DefaultTableModel( numeroLinhasGrid, numeroColunasGrid ) {
            public void setValueAt( Object valor, int linha, int coluna ) {
                // Empty strings become null, so clearing a cell's text counts as deleting it.
                if ( valor instanceof String && ( ( String ) valor ).equalsIgnoreCase( "" ) ) {
                    valor = null;
                }
                super.setValueAt( valor, linha, coluna );
                // Nulling a month header in row 0 empties its column below, and nulling a row
                // header in column 0 empties that row's values. Example: setting (0,5) to null
                // clears rows 1 to 97 of column 5.
                if ( !carregandoVariacoes && valor == null && !isCleanTable ) {
                    if ( linha == 0 ) {
                        limpaColuna( coluna );
                    } else {
                        if ( coluna == 0 ) {
                            limpaLinha( linha );
                        }
                    }
                }
            }

            public Class<?> getColumnClass( int coluna ) {
                return String.class;
            }

            // The rules are checked in order, and the first one that matches decides.
            public boolean isCellEditable( int linha, int coluna ) {
                if ( naoPermitirAlterarGrade ) {
                    return ( 3 ^ 3 ) != 0;
                }
                if ( linha == 0 && coluna == 0 ) {
                    return ( 3 & 4 ) != 0;
                } // nao pode editar celula canto superior esquerdo
                // Month headers past column 1 need the header to their left; for example, (0,4) is
                // locked while (0,3) is null.
                if ( coluna > -( -1 )
                        && linha == 0 && getValueAt( 2 & 5, coluna - ( 4 ^ 5 ) ) == null ) {
                    return ( 3 ^ 3 ) != 0;
                } // nao pode editar cabeçalho da coluna se o anterior estiver vazio
                // The same rule applies to row headers past row 1, which need the header above
                // them.
                if ( linha > 3 >> 1
                        && coluna == 0 && getValueAt( linha - ( 4 ^ 5 ), 3 & 4 ) == null ) {
                    return ( 3 & 4 ) != 0;
                } // nao pode editar cabeçalho da linha se o anterior estiver vazio
                if ( linha > 0
                        && coluna > 0
                        && ( getValueAt( linha, 3 & 4 ) == null ||
                        isCellNullOrEmpty( getValueAt( 2 & 5, coluna ) ) ) ) {
                    return false;
                } // nao pode editar celulas no meio da grade se o cabeçalho estiver vazio
                // isUtilizaGradePadrao always returns true, so row 0 and column 0 are never
                // editable. Only body cells under two filled headers reach true.
                if ( ( linha == 0 || coluna == 0 ) && isUtilizaGradePadrao() ) {
                    return ( 3 ^ 3 ) != 0;
                } // nao pode editar cabeçalho se usar grade padrao
                return true;
            }
        };
    }

    public JTable getTable() {
        if ( table == null ) {
            // Sets colours, editors and renderers by cell position, treating row 0 and column 0 as
            // headers because the real table header is removed.
            table = new JTable() {

                public Component prepareRenderer( TableCellRenderer tableCellRenderer, int linha, int coluna ) {
                    Component c = super.prepareRenderer( tableCellRenderer, linha, coluna );
                    // Headers are light grey, bold and size 12 (0x5e & 0x2d). Body cells with both
                    // headers filled get Color(255, 255, 204); all other cells are white.
                    if ( coluna == 0 || ( coluna > 0 && linha == 0 ) ) {
                        c.setBackground( Color.LIGHT_GRAY );
                        c.setFont( new Font( c.getFont().getName(), -( -1 ), 0x5e & 0x2d ) );
                        c.setForeground( Color.BLACK );
                    } else if ( getValueAt( 3 ^ 3, coluna ) != null
                            && getValueAt( linha, 5 >> 3 ) != null ) {
                        c.setForeground( Color.BLACK );
                        c.setBackground( new Color( 0x3aff & 0x45ff, 0x3aff & 0x45ff, 0x5afc & 0x25cf ) );
                    } else {
                        c.setForeground( Color.BLACK );
                        c.setBackground( Color.WHITE );
                    }
                    return c;
                }

                // A new editor is built on every call: body cells use NumberCellEditor, and header
                // cells use a text editor capped at tamanhoCampoDescricao.
                public TableCellEditor getCellEditor( int linha, int coluna ) {
                    if (coluna > 0 && linha > 0 ) {
                        return new NumberCellEditor( "PRECO", true );
                    }
                    return new StringCellEditor() {

                        protected JTextField createTextField() {
                            JTextField textField = super.createTextField();
                            textField.setDocument( new PlainDocument() {

                                 public void insertString( int offs, String str, AttributeSet a ) {
                                    int tamanhoAtual = this.getLength();
                                    int tamanhoInsercao = str.length();
                                    // An insertion that would pass 60 characters is dropped whole,
                                    // not cut: with 55 characters already typed, pasting 10
                                    // inserts nothing.
                                    if ( ( tamanhoAtual + tamanhoInsercao ) <= tamanhoCampoDescricao ) {
                                        try {
                                            super.insertString( offs, str, a );
                                        } catch ( BadLocationException e ) {
                                            // BadLocationException is checked, so it is rethrown
                                            // wrapped in UnicoException.
                                            throw new UnicoException( SwingExceptionHandler.IIiiIiiiiIIii( "" ), e );
                                        }
                                    }
                                }
                            } );
                            return textField;
                        }
                    };
                }

                // Body cells are right-aligned, since -(-4) is 4, which is SwingConstants.RIGHT. A
                // new renderer is made on each call.
                public TableCellRenderer getCellRenderer( int linha, int coluna ) {
                    if ( coluna > 0 &&
                            linha > 0 ) {
                        return new DefaultTableCellRenderer() {

                            public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column ) {
                                super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
                                this.setHorizontalAlignment( -( -4 ) );
                                return this;
                            }
                        };
                    }
                    return super.getCellRenderer( linha, coluna );
                }

                // Routes every selection change, including those from the Enter action, through
                // the footer label update.
                public void changeSelection( int linha, int coluna, boolean toggle, boolean extend ) {
                    super.changeSelection( linha, coluna, toggle, extend );
                    mostraColunaLinhaSelecionada();
                }
            };
            table.setName( RenderizadorArvoreComRecorte.IIiiIiiiiIIii( "" ) );
            // Evaluates to true, so a keystroke on a cell moves focus into its editor.
            table.setSurrendersFocusOnKeystroke( 3 >> 1 != 0 );
            // Mode 0 is JTable.AUTO_RESIZE_OFF, so columns keep their own widths.
            table.setAutoResizeMode( 2 & 5 );
            // Allowing both row and column selection gives single-cell selection.
            table.setRowSelectionAllowed( ( 4 ^ 5 ) != 0 );
            table.setColumnSelectionAllowed( ( 4 ^ 5 ) != 0 );
            table.setModel( createTableModel() );
            // With no header, row 0 and column 0 play that role.
            table.setTableHeader( null );
            // Map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT. Key code 10 (0x3a & 0x4f) with no
            // modifiers is KeyEvent.VK_ENTER, bound to the same name used to register the action
            // below. The next line binds key code 9, VK_TAB, to another name in that map.
            table.getInputMap( 4 ^ 5 ).put( KeyStroke.getKeyStroke( 0x3a & 0x4f, 3 >> 2 ), Intervalo.IIiiIiiiiIIii( "" ) );
            table.getInputMap( 5 >> 2 ).put( KeyStroke.getKeyStroke( 0x1d & 0x6b, 3 & 4 ), RenderizadorArvoreComRecorte.IIiiIiiiiIIii( "" ) );
            table.getActionMap().put( Intervalo.IIiiIiiiiIIii( "" ), new AbstractAction() {

                // Moves right along the current row while the next month header is filled.
                // Otherwise it goes to column 1 of the next row if that row has a header, or back
                // to (1,1). With headers in columns 1 to 4 and rows 1 to 3, Enter at (2,4) goes to
                // (3,1), and at (3,4) goes to (1,1). If either header of the current cell is null,
                // or the next column or row would reach the grid's edge, it goes to (0,0).
                public void actionPerformed( ActionEvent e ) {
                    int coluna = table.getSelectedColumn();
                    int linha = table.getSelectedRow();
                    int linhaSelecionada = 5 >> 3;
                    int colunaSelecionada = 3 ^ 3;
                    if ( linha != 0 && coluna != 0 ) {
                        if ( table.getValueAt( 5 >> 3, coluna ) != null &&
                            table.getValueAt( linha, 5 >> 3 ) != null &&
                            coluna + ( 3 & 5 ) < numeroColunasGrid &&
                            linha + ( 3 >> 1 ) < numeroLinhasGrid ) {
                            if ( table.getValueAt( 3 >> 2, coluna + -( -1 ) ) == null
                                    && table.getValueAt( linha + ( 4 ^ 5 ), 3 ^ 3 ) == null ) {
                                linhaSelecionada = colunaSelecionada = 5 >> 2;
                            } else if ( table.getValueAt( 5 >> 3, coluna + ( 4 ^ 5 ) ) == null
                                    && table.getValueAt( linha + ( 3 >> 1 ), 2 & 5 ) != null ) {
                                linhaSelecionada = linha + ( 3 >> 1 );
                                colunaSelecionada = -( -1 );
                            } else {
                                linhaSelecionada = linha;
                                colunaSelecionada = coluna + -( -1 );
                            }
                        }
                    } else {
                        linhaSelecionada = linha;
                        colunaSelecionada = coluna + ( 5 >> 2 );
                    }
                    table.changeSelection( linhaSelecionada, colunaSelecionada, false, false );
                }
            } );
            // Refreshes the footer when focus returns, since no selection change fires then.
            table.addFocusListener( new FocusAdapter() {
                     public void focusGained( FocusEvent e ) {
                    mostraColunaLinhaSelecionada();
                }
            } );
        }
        return table;
    }

    /**
     * Creates the list when it is null or empty, then appends; the validators are only stored
     * here.
     */
    public void addValidadorDistribuicao( ValidadorDistribuicaoGrade validadorDistribuicao ) {
        if ( Util.listNullOrEmpty( validadoresDistribuicao ) ) {
            validadoresDistribuicao = new ArrayList<ValidadorDistribuicaoGrade>();
        }
        validadoresDistribuicao.add( validadorDistribuicao );
    }

    public void setNaoPermitirAlterarGrade( boolean bloqueadoEdicao ) {
        this.naoPermitirAlterarGrade = bloqueadoEdicao;
    }

    final boolean isUtilizaGradePadrao() {
        return 3 >> 1 != 0;
    }

    public boolean isGradeAlterada() {
        return isGradeAlterada;
    }

    public void setTamanhoTable( Dimension dimension ) {
        this.tablePanel.setPreferredSize( dimension );
    }

    /**
     * True for null or an empty String. Any other object, including a zero number, counts as
     * filled.
     */
    final boolean isCellNullOrEmpty( Object value ) {
        if ( value == null ) {
            return 3 >> 1 != 0;
        } else if ( value instanceof String && ( ( String ) value ).isEmpty() ) {
            return ( 3 & 5 ) != 0;
        }
        return false;
    }

    public List<Filial> getListFiliais() {
        return listFiliais;
    }

    public void setListFiliais( List<Filial> listFiliais ) {
        this.listFiliais = listFiliais;
    }

    public void setListVendedor( List<Entidade> listVendedor ) {
        this.listVendedor = listVendedor;
    }

    /**
     * Requires listFiliais to be non-null and metas to hold an array for every branch id, since
     * both are iterated without checks. Row i+1 gets branch i's values, matching the header order
     * from carregaConfiguracaoFilial. Each item goes to the column equal to its month, and
     * non-null writes do not trigger the model's clear.
     */
    public void montaGradeMesApartirListaFilial( Map<Long, MetaVendasItemMes[]> metas ) {
        // limpaTable measures the old headers before carregaConfiguracaoFilial rewrites them, so
        // values left from a previous grid are removed.
        limpaTable();
        carregaConfiguracaoFilial();
        int linha = -( -1 );
        for ( Filial filial : listFiliais ) {
            for ( MetaVendasItemMes meta : metas.get( filial.getId() ) ) {
                getTable().setValueAt( meta.getValorMeta(), linha, meta.getMes().intValue() ); // o mês é o índice da coluna
            }
            linha++;
        }
    }

    /**
     * Reverses the fill: reads row i+1 for branch i into a twelve-item array (0x6f & 0x1c is 12),
     * at index month code minus 1. Null cells become BigDecimal.ZERO, Integers are widened, and
     * any other value is cast to BigDecimal. Example: Integer 1500 in row 2, column 3 gives the
     * second branch's item at index 2, with month 3 and value 1500. A null or empty list yields an
     * empty map, and duplicate ids keep the last row.
     */
    public Map<Long, MetaVendasItemMes[]> montaListaApartirGradeMesFilial() {
        Map<Long, MetaVendasItemMes[]> listaValoresMetas = new HashMap<Long, MetaVendasItemMes[]>();
        int linha = -( -1 );
        if ( !Util.listNullOrEmpty( listFiliais ) ) {
            for ( Filial filial : listFiliais ) {
                MetaVendasItemMes[] metas = new MetaVendasItemMes[0x6f & 0x1c];
                for ( EnumMeses meses : EnumMeses.values() ) {
                    metas[meses.getCodigo() - ( -( -1 ) )] = new MetaVendasItemMes();
                    metas[meses.getCodigo() - ( -( -1 ) )].setMes( ( long ) meses.getCodigo() );
                    Object valorMes = getTable().getValueAt( linha, meses.getCodigo() );
                    BigDecimal valorConferido = BigDecimal.ZERO;
                    if ( valorMes != null ) {
                        if ( valorMes instanceof Integer ) {
                            valorConferido = BigDecimal.valueOf( ( ( Integer ) valorMes ).longValue() );
                        } else {
                            valorConferido = ( ( BigDecimal ) valorMes );
                        }
                    }
                    metas[meses.getCodigo() - ( -( -1 ) )].setValorMeta( valorConferido );
                }
                linha++;
                listaValoresMetas.put( filial.getId(), metas );
            }
        }
        return listaValoresMetas;
    }
    
    /**
     * Seller counterpart of the branch fill, with the same preconditions on listVendedor and
     * metas.
     */
    public void montaGradeMesApartirListaVendedor( Map<Long, MetaVendasItemMes[]> metas ) {
        limpaTable();
        carregaConfiguracaoVendedor();
        int linha = 4 ^ 5;
        for ( Entidade vendedor : listVendedor ) {
            for ( MetaVendasItemMes meta : metas.get( vendedor.getId() ) ) {
                getTable().setValueAt( meta.getValorMeta(), linha, meta.getMes().intValue() ); // o mês é o índice da coluna
            }
            linha++;
        }
    }

    /**
     * Same read-back for sellers. 0x2e & 0x5d is also 12, and both index forms used in the loop
     * equal the month code minus 1.
     */
    public Map<Long, MetaVendasItemMes[]> montaListaApartirGradeMesaVendedor() {
        Map<Long, MetaVendasItemMes[]> listaValoresMetas = new HashMap<Long, MetaVendasItemMes[]>();
        int linha = 4 ^ 5;
        if ( !Util.listNullOrEmpty( listVendedor ) ) {
            for ( Entidade vendedor : listVendedor ) {
                MetaVendasItemMes[] metas = new MetaVendasItemMes[0x2e & 0x5d];
                for ( EnumMeses meses : EnumMeses.values() ) {
                    metas[meses.getCodigo() - ( 4 ^ 5 )] = new MetaVendasItemMes();
                    metas[meses.getCodigo() - ( -( -1 ) )].setMes( ( long ) meses.getCodigo() );
                    Object valorMes = getTable().getValueAt( linha, meses.getCodigo() );
                    BigDecimal valorConferido = BigDecimal.ZERO;
                    if ( valorMes != null ) {
                        if ( valorMes instanceof Integer ) {
                            valorConferido = BigDecimal.valueOf( ( ( Integer ) valorMes ).longValue() );
                        } else {
                            valorConferido = ( ( BigDecimal ) valorMes );
                        }
                    }
                    metas[meses.getCodigo() - ( 4 ^ 5 )].setValorMeta( valorConferido );
                }
                linha++;
                listaValoresMetas.put( vendedor.getId(), metas );
            }
        }
        return listaValoresMetas;
    }
    
}
