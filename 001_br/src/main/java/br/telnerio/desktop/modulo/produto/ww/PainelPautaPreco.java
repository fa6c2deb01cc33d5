/*
 * Builds a panel of four price rows for a product editor: each row has a label and a price field,
 * plus a quantity field and a commission component depending on system switches. The constructor
 * lays out the four row forms. The lazy getters create each component on its first request and
 * return that same instance afterwards, so every method below works on the widgets that were
 * placed on screen. The package-private methods load commission values from a Produto into the
 * components, copy them back, and apply each row's label and enabled state. Branch settings come
 * from PropriedadeRN for the current Contexto filial and are read again on every call.
 */
package br.telnerio.desktop.modulo.produto.ww;

import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.modulo.comissao.regranegocio.ComissaoRN;
import br.telnerio.desktop.UnicoComissaoComponente;
import br.telnerio.desktop.UnicoForm;
import br.telnerio.desktop.UnicoFormPanel;
import br.telnerio.desktop.UnicoLabel;
import br.telnerio.desktop.UnicoNumberField;
import br.telnerio.desktop.modulo.cockpit.core.api.data.Intervalo;
import br.telnerio.desktop.util.ExceptionHandler;

/**
 * The four rows are handled by copied blocks that differ only in the row number and property
 * number, so a change to one row's behaviour must be repeated in the other three.
 */
public class PainelPautaPreco extends UnicoFormPanel
{
    /**
     * Row labels. Their text starts from the value given at construction and is replaced by
     * verificaPermissoesPautaPreco when the branch property for that row holds a non-empty string.
     */
    private UnicoLabel labelPauta1 = null;
    private UnicoLabel labelPauta2 = null;
    private UnicoLabel labelPauta3 = null;
    private UnicoLabel labelPauta4 = null;
    /**
     * Price fields. Besides the row property and the tipo, verificaPermissoesPautaPreco keeps
     * these disabled while the GESTAO_CUSTO_PRECO functionality is active.
     */
    private UnicoNumberField txtPrecoPauta1 = null;
    private UnicoNumberField txtPrecoPauta2 = null;
    private UnicoNumberField txtPrecoPauta3 = null;
    private UnicoNumberField txtPrecoPauta4 = null;
    /**
     * Quantity fields. They are placed on screen only when ATACAREJO is active, but their getters
     * still create them, so setCasasDecimaisCampoQuantidade and the setEnabled calls never reach a
     * null field.
     */
    private UnicoNumberField txtQuantidadePauta1 = null;
    private UnicoNumberField txtQuantidadePauta2 = null;
    private UnicoNumberField txtQuantidadePauta3 = null;
    private UnicoNumberField txtQuantidadePauta4 = null;
    /**
     * Commission components, each built with a false argument. Each one carries four values
     * (general, à vista, a prazo and quitação), which the two setValores methods read and write.
     */
    private UnicoComissaoComponente editComissaoPautaPreco1 = null;
    private UnicoComissaoComponente editComissaoPautaPreco2 = null;
    private UnicoComissaoComponente editComissaoPautaPreco3 = null;
    private UnicoComissaoComponente editComissaoPautaPreco4 = null;

    /**
     * This is the default constructor
     */
    PainelPautaPreco()
    {
        // Both switches are read only once, here, so the set of widgets on screen is fixed for the
        // life of the panel. Turning commission or ATACAREJO on or off later does not add or
        // remove entries.
        boolean comissaoAtiva = ComissaoRN.getInstance().isComissaoAtivaSistema();
        boolean atacadoPlus = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.ATACAREJO);
        // Each row form is built the same way: the same margins, a label entry, the price field
        // paired with the same label instance, and then the optional quantity and commission
        // entries. Keep the four blocks aligned when one of them changes.
        UnicoForm formPauta1 = new UnicoForm(Intervalo.IIiiIiiiiIIii(""));
        formPauta1.setMargem(5, 4, 5, 12);
        // The row label goes in first, with a null second argument. The price entry that follows
        // passes the same label object, which the lazy getter guarantees to be one shared
        // instance.
        formPauta1.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getLabelPauta1(), 0, false, false);
        formPauta1.addFormComponente(Intervalo.IIiiIiiiiIIii(""), getTxtPrecoPauta1(), getLabelPauta1(), 15, false);
        //atacado+
        if (atacadoPlus)
            formPauta1.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getTxtQuantidadePauta1(), 15, true);

        // The commission component is added only when commission is active system-wide. When it is
        // off, setValoresParaComponentes skips the component as well, but
        // verificaPermissoesPautaPreco still enables or disables it.
        if (comissaoAtiva)
            formPauta1.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getEditComissaoPautaPreco1(), 65, false, true);

        UnicoForm formPauta2 = new UnicoForm(ExceptionHandler.IIiiIiiiiIIii(""));
        formPauta2.setMargem(5, 4, 5, 12);
        formPauta2.addFormComponente(Intervalo.IIiiIiiiiIIii(""), null, getLabelPauta2(), 0, false, false);
        formPauta2.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), getTxtPrecoPauta2(), getLabelPauta2(), 15, false);
        //atacado+
        if (atacadoPlus)
            formPauta2.addFormComponente(Intervalo.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getTxtQuantidadePauta2(), 15, true);
        if (comissaoAtiva)
            formPauta2.addFormComponente(Intervalo.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditComissaoPautaPreco2(), 65, false, true);

        UnicoForm formPauta3 = new UnicoForm(Intervalo.IIiiIiiiiIIii(""));
        formPauta3.setMargem(5, 4, 5, 12);
        formPauta3.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), null, getLabelPauta3(), 0, false, false);
        formPauta3.addFormComponente(Intervalo.IIiiIiiiiIIii(""), getTxtPrecoPauta3(), getLabelPauta3(), 15, false);
        //atacado+
        if (atacadoPlus)
            formPauta3.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getTxtQuantidadePauta3(), 15, true);

        if (comissaoAtiva)
            formPauta3.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), Intervalo.IIiiIiiiiIIii(""), getEditComissaoPautaPreco3(), 65, false, true);

        UnicoForm formPauta4 = new UnicoForm(ExceptionHandler.IIiiIiiiiIIii(""));
        formPauta4.setMargem(5, 4, 5, 12);
        formPauta4.addFormComponente(Intervalo.IIiiIiiiiIIii(""), null, getLabelPauta4(), 0, false, false);
        formPauta4.addFormComponente(ExceptionHandler.IIiiIiiiiIIii(""), getTxtPrecoPauta4(), getLabelPauta4(), 15, false);
        //atacado+
        if (atacadoPlus)
            formPauta4.addFormComponente(Intervalo.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getTxtQuantidadePauta4(), 15, true);

        if (comissaoAtiva)
            formPauta4.addFormComponente(Intervalo.IIiiIiiiiIIii(""), ExceptionHandler.IIiiIiiiiIIii(""), getEditComissaoPautaPreco4(), 65, false, true);

        // The four row forms are added to the panel in row order, 1 to 4, each with true as its
        // last argument.
        this.add(Intervalo.IIiiIiiiiIIii(""), formPauta1, true);
        this.add(ExceptionHandler.IIiiIiiiiIIii(""), formPauta2, true);
        this.add(Intervalo.IIiiIiiiiIIii(""), formPauta3, true);
        this.add(ExceptionHandler.IIiiIiiiiIIii(""), formPauta4, true);
    }

    public UnicoLabel getLabelPauta1()
    {
        // Created on the first call, then returned unchanged, so the constructor's layout and
        // verificaPermissoesPautaPreco's setText act on the same label.
        if (labelPauta1 == null)
        {
            labelPauta1 = new UnicoLabel(Intervalo.IIiiIiiiiIIii(""));
        }
        return labelPauta1;
    }

    public UnicoLabel getLabelPauta2()
    {
        // Same lazy pattern as row 1: one shared label, created on first use.
        if (labelPauta2 == null)
        {
            labelPauta2 = new UnicoLabel(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return labelPauta2;
    }

    public UnicoLabel getLabelPauta3()
    {
        if (labelPauta3 == null)
        {
            labelPauta3 = new UnicoLabel(Intervalo.IIiiIiiiiIIii(""));
        }
        return labelPauta3;
    }

    public UnicoLabel getLabelPauta4()
    {
        if (labelPauta4 == null)
        {
            labelPauta4 = new UnicoLabel(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return labelPauta4;
    }

    public UnicoNumberField getTxtPrecoPauta1()
    {
        // Created once and shared by the layout and by the enabling logic in
        // verificaPermissoesPautaPreco.
        if (txtPrecoPauta1 == null)
        {
            txtPrecoPauta1 = new UnicoNumberField(Intervalo.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta1;
    }

    public UnicoNumberField getTxtPrecoPauta2()
    {
        // Same lazy pattern for the row 2 price field.
        if (txtPrecoPauta2 == null)
        {
            txtPrecoPauta2 = new UnicoNumberField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta2;
    }

    public UnicoNumberField getTxtPrecoPauta3()
    {
        if (txtPrecoPauta3 == null)
        {
            txtPrecoPauta3 = new UnicoNumberField(Intervalo.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta3;
    }

    public UnicoNumberField getTxtPrecoPauta4()
    {
        if (txtPrecoPauta4 == null)
        {
            txtPrecoPauta4 = new UnicoNumberField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtPrecoPauta4;
    }

    public UnicoNumberField getTxtQuantidadePauta1()
    {
        if (txtQuantidadePauta1 == null)
        {
            // Created even when ATACAREJO kept it off the form, because
            // setCasasDecimaisCampoQuantidade and verificaPermissoesPautaPreco reach it through
            // this getter.
            txtQuantidadePauta1 = new UnicoNumberField(Intervalo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta1;
    }

    public UnicoNumberField getTxtQuantidadePauta2()
    {
        if (txtQuantidadePauta2 == null)
        {
            // Same lazy pattern for the row 2 quantity field.
            txtQuantidadePauta2 = new UnicoNumberField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta2;
    }

    public UnicoNumberField getTxtQuantidadePauta3()
    {
        if (txtQuantidadePauta3 == null)
        {
            txtQuantidadePauta3 = new UnicoNumberField(Intervalo.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta3;
    }

    public UnicoNumberField getTxtQuantidadePauta4()
    {
        if (txtQuantidadePauta4 == null)
        {
            txtQuantidadePauta4 = new UnicoNumberField(ExceptionHandler.IIiiIiiiiIIii(""));
        }
        return txtQuantidadePauta4;
    }

    /**
     * Define a quantidade de casas decimais que os campos de quantidade 
     * irâo aceitar.
     */
    protected void setCasasDecimaisCampoQuantidade(int casasDecimais)
    {
        // Goes through the getters, so it works whether or not the fields were placed on screen.
        // For example, passing 3 sets three decimal places on each of the four quantity fields at
        // once.
        getTxtQuantidadePauta1().setCasasDecimais(casasDecimais);
        getTxtQuantidadePauta2().setCasasDecimais(casasDecimais);
        getTxtQuantidadePauta3().setCasasDecimais(casasDecimais);
        getTxtQuantidadePauta4().setCasasDecimais(casasDecimais);
    }

    /**
     * This method initializes editComissaoPautaPreco1  
     */
    public UnicoComissaoComponente getEditComissaoPautaPreco1()
    {
        if (editComissaoPautaPreco1 == null)
        {
            // Built on the first call. Both setValores methods reach it through this getter, so it
            // exists even when the constructor left it off the form because commission was
            // inactive.
            editComissaoPautaPreco1 = new UnicoComissaoComponente(false);
        }
        return editComissaoPautaPreco1;
    }

    /**
     * This method initializes editComissaoPautaPreco2	
     */
    public UnicoComissaoComponente getEditComissaoPautaPreco2()
    {
        if (editComissaoPautaPreco2 == null)
        {
            // Same lazy pattern for row 2's commission component.
            editComissaoPautaPreco2 = new UnicoComissaoComponente(false);
        }
        return editComissaoPautaPreco2;
    }

    /**
     * This method initializes editComissaoPautaPreco3	
     */
    public UnicoComissaoComponente getEditComissaoPautaPreco3()
    {
        if (editComissaoPautaPreco3 == null)
        {
            editComissaoPautaPreco3 = new UnicoComissaoComponente(false);
        }
        return editComissaoPautaPreco3;
    }

    /**
     * This method initializes editComissaoPautaPreco4	
     */
    public UnicoComissaoComponente getEditComissaoPautaPreco4()
    {
        if (editComissaoPautaPreco4 == null)
        {
            editComissaoPautaPreco4 = new UnicoComissaoComponente(false);
        }
        return editComissaoPautaPreco4;
    }

    /**
     * Preenche Comissai das Pautas 1..4
     */
    void setValoresParaProduto(Produto entidadeProdutoEdicao)
    {

        // The commission switch is checked again at call time. When it is off, the Produto's
        // commission fields are left untouched. Only commission values are copied; prices and
        // quantities are not written by this method. Every row is copied no matter what its
        // visibility property says: general, then à vista, then a prazo, then quitação, each read
        // from that row's single component.
        if (ComissaoRN.getInstance().isComissaoAtivaSistema())
        {
            // Comissão da Pauta 1 - Geral
            entidadeProdutoEdicao.setComissaoPauta1(getEditComissaoPautaPreco1()
                    .getEditComissao()
                    .getValor());

            // Comissão da Pauta 2  - Geral
            entidadeProdutoEdicao.setComissaoPauta2(getEditComissaoPautaPreco2()
                    .getEditComissao()
                    .getValor());
            // Comissão da Pauta 3 - Geral
            entidadeProdutoEdicao.setComissaoPauta3(getEditComissaoPautaPreco3()
                    .getEditComissao()
                    .getValor());
            // Comissão da Pauta 4 - Geral
            entidadeProdutoEdicao.setComissaoPauta4(getEditComissaoPautaPreco4()
                    .getEditComissao()
                    .getValor());

            //à vista
            // Comissão da Pauta 1 - Parcela Única
            entidadeProdutoEdicao.setComissaoAVistaPauta1(getEditComissaoPautaPreco1()
                    .getEditComissaoAVista()
                    .getValor());

            // Comissão da Pauta 2 - Parcela Única
            entidadeProdutoEdicao.setComissaoAVistaPauta2(getEditComissaoPautaPreco2()
                    .getEditComissaoAVista()
                    .getValor());
            // Comissão da Pauta 3 - Parcela Única
            entidadeProdutoEdicao.setComissaoAVistaPauta3(getEditComissaoPautaPreco3()
                    .getEditComissaoAVista()
                    .getValor());
            // Comissão da Pauta 4 - Parcela Única
            entidadeProdutoEdicao.setComissaoAVistaPauta4(getEditComissaoPautaPreco4()
                    .getEditComissaoAVista()
                    .getValor());

            //à prazo
            // Comissão da Pauta 1 - Parcelado
            entidadeProdutoEdicao.setComissaoAPrazoPauta1(getEditComissaoPautaPreco1()
                    .getEditComissaoAPrazo()
                    .getValor());

            // Comissão da Pauta 2 - Parcelado
            entidadeProdutoEdicao.setComissaoAPrazoPauta2(getEditComissaoPautaPreco2()
                    .getEditComissaoAPrazo()
                    .getValor());
            // Comissão da Pauta 3 - Parcelado
            entidadeProdutoEdicao.setComissaoAPrazoPauta3(getEditComissaoPautaPreco3()
                    .getEditComissaoAPrazo()
                    .getValor());
            // Comissão da Pauta 4 - Parcelado
            entidadeProdutoEdicao.setComissaoAPrazoPauta4(getEditComissaoPautaPreco4()
                    .getEditComissaoAPrazo()
                    .getValor());

            //percentual de quitação
            // Comissão da Pauta 1 - quitação
            entidadeProdutoEdicao.setComissaoQuitacaoPauta1(getEditComissaoPautaPreco1().
                    getEditComissaoQuitacao()
                    .getValor());

            // Comissão da Pauta 2 - quitação
            entidadeProdutoEdicao.setComissaoQuitacaoPauta2(getEditComissaoPautaPreco2().
                    getEditComissaoQuitacao()
                    .getValor());
            // Comissão da Pauta 3 - quitação
            entidadeProdutoEdicao.setComissaoQuitacaoPauta3(getEditComissaoPautaPreco3().
                    getEditComissaoQuitacao()
                    .getValor());
            // Comissão da Pauta 4 - quitação
            entidadeProdutoEdicao.setComissaoQuitacaoPauta4(getEditComissaoPautaPreco4().
                    getEditComissaoQuitacao()
                    .getValor());
        }
    }

    /**
     * Preenche a UI com as informações de Comissão sobre Pautas de Preços
     */
    void setValoresParaComponentes(int tipo, Produto entidadeProdutoEdicao)
    {
        // Nothing is loaded when commission is off. Here, unlike setValoresParaProduto, each row
        // is also gated by its branch property. A row whose property is false keeps whatever its
        // component already held, while setValoresParaProduto still reads all four rows.
        if (ComissaoRN.getInstance().isComissaoAtivaSistema())
        {
            // propriedades 6, 9, 12 e 15 habilitam as pautas 1 a 4
            boolean pauta1Visivel = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(Contexto.getInstance().getFilial(), 6);

            // Row 1 sets its four values in the reverse order of rows 2 to 4 (quitação first,
            // general last). In every row, configuraCampos runs only after all four values are
            // set.
            if (pauta1Visivel)
            {
                // Comissão da Pauta 1 - quitação
                getEditComissaoPautaPreco1().getEditComissaoQuitacao()
                        .setValor(entidadeProdutoEdicao.getComissaoQuitacaoPauta1());

                // Comissão da Pauta 1 - a prazo
                getEditComissaoPautaPreco1().getEditComissaoAPrazo()
                        .setValor(entidadeProdutoEdicao.getComissaoAPrazoPauta1());

                // avista
                getEditComissaoPautaPreco1().getEditComissaoAVista()
                        .setValor(entidadeProdutoEdicao.getComissaoAVistaPauta1());

                // Comissão da Pauta 1 - Geral
                getEditComissaoPautaPreco1().getEditComissao()
                        .setValor(entidadeProdutoEdicao.getComissaoPauta1());

                // configuraCampos is called only for tipo 1 or 7. For example, tipo 7 with
                // property 6 true loads row 1 and then configures it, while tipo 4 loads the same
                // values without configuring.
                if ((tipo == 1 || tipo == 7))
                {
                    getEditComissaoPautaPreco1().configuraCampos();
                }
            }

            // Row 2 repeats row 1's steps, gated by property 9, in the order general, à vista, a
            // prazo, quitação.
            boolean pauta2Visivel = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(Contexto.getInstance().getFilial(), 9);
            if (pauta2Visivel)
            {
                // Comissão da Pauta 2 - Geral
                getEditComissaoPautaPreco2().getEditComissao()
                        .setValor(entidadeProdutoEdicao.getComissaoPauta2());

                // Comissão da Pauta 2 - à vista
                getEditComissaoPautaPreco2().getEditComissaoAVista()
                        .setValor(entidadeProdutoEdicao.getComissaoAVistaPauta2());

                // Comissão da Pauta 2 - a prazo
                getEditComissaoPautaPreco2().getEditComissaoAPrazo()
                        .setValor(entidadeProdutoEdicao.getComissaoAPrazoPauta2());

                // Comissão da Pauta 2 - quitacao
                getEditComissaoPautaPreco2().getEditComissaoQuitacao()
                        .setValor(entidadeProdutoEdicao.getComissaoQuitacaoPauta2());

                // Same tipo rule as row 1: configuration happens only for tipo 1 or 7, after the
                // values are loaded.
                if ((tipo == 1 || tipo == 7))
                {
                    getEditComissaoPautaPreco2().configuraCampos();
                }
            }

            // Row 3, gated by property 12, follows the same steps as row 2.
            boolean pauta3Visivel = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(Contexto.getInstance().getFilial(), 12);
            if (pauta3Visivel)
            {
                // Comissão da Pauta 3 - Geral
                getEditComissaoPautaPreco3().getEditComissao()
                        .setValor(entidadeProdutoEdicao.getComissaoPauta3());

                // Comissão da Pauta 3 - à vista
                getEditComissaoPautaPreco3().getEditComissaoAVista()
                        .setValor(entidadeProdutoEdicao.getComissaoAVistaPauta3());

                // Comissão da Pauta 3 - a prazo
                getEditComissaoPautaPreco3().getEditComissaoAPrazo()
                        .setValor(entidadeProdutoEdicao.getComissaoAPrazoPauta3());

                // Comissão da Pauta 3 - quitacao
                getEditComissaoPautaPreco3().getEditComissaoQuitacao()
                        .setValor(entidadeProdutoEdicao.getComissaoQuitacaoPauta3());

                if ((tipo == 1 || tipo == 7))
                {
                    getEditComissaoPautaPreco3().configuraCampos();
                }
            }

            // Row 4, gated by property 15, follows the same steps as row 2.
            boolean pauta4Visivel = PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(Contexto.getInstance().getFilial(), 15);
            if (pauta4Visivel)
            {
                // Comissão da Pauta 4 - Geral
                getEditComissaoPautaPreco4().getEditComissao()
                        .setValor(entidadeProdutoEdicao.getComissaoPauta4());

                // Comissão da Pauta 4 - à vista
                getEditComissaoPautaPreco4().getEditComissaoAVista()
                        .setValor(entidadeProdutoEdicao.getComissaoAVistaPauta4());

                // Comissão da Pauta 4 - a prazo
                getEditComissaoPautaPreco4().getEditComissaoAPrazo()
                        .setValor(entidadeProdutoEdicao.getComissaoAPrazoPauta4());

                // Comissão da Pauta 4 - quitacao
                getEditComissaoPautaPreco4().getEditComissaoQuitacao()
                        .setValor(entidadeProdutoEdicao.getComissaoQuitacaoPauta4());

                if ((tipo == 1 || tipo == 7))
                {
                    getEditComissaoPautaPreco4().configuraCampos();
                }
            }

        }
    }

    /**
     * Sets each row's label text and the enabled state of its price, quantity and commission
     * widgets. A widget is enabled only when its row property is true and edicao holds; price
     * fields also need GESTAO_CUSTO_PRECO to be inactive. For example, tipo 1 with property 6 true
     * and GESTAO_CUSTO_PRECO active gives row 1 a disabled price field but an enabled quantity
     * field and commission component.
     */
    void verificaPermissoesPautaPreco(int tipo)
    {
        // tipos 4 e 2 deixam os campos somente leitura
        boolean edicao = (tipo != 4 && tipo != 2);
        // These locals share their names with the label fields and hide them inside this method.
        // Here they hold the property strings, and the label widgets are reached only through
        // their getters.
        String labelPauta1;
        String labelPauta2;
        String labelPauta3;
        String labelPauta4;

        // propriedades 7, 10, 13 e 16 guardam os rótulos das pautas 1 a 4
        labelPauta1 = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance()
                .getFilial(),
                7);

        // Read once and applied to all four price fields.
        boolean gestaoAtiva = FuncionalidadeManager.getInstance()
                .isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);

        // A null or empty property leaves the label showing the text it was created with, or the
        // text it was last given.
        if (labelPauta1 != null && !labelPauta1.isEmpty())
        {
            getLabelPauta1().setText(labelPauta1 + "");
        }

        // Property 6 is queried again for each of row 1's three widgets. It is the same property
        // that gates loading row 1 in setValoresParaComponentes.
        getTxtPrecoPauta1().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                6)
                && edicao && !gestaoAtiva);

        // Quantity does not depend on GESTAO_CUSTO_PRECO, so it can stay editable while the price
        // field beside it is disabled.
        getTxtQuantidadePauta1().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                6)
                && edicao);

        // The commission component follows the same rule as quantity and is set even when
        // commission is inactive and the component is not on screen.
        getEditComissaoPautaPreco1().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                6)
                && edicao);

        // Row 2 repeats row 1 with label property 10 and gate property 9.
        labelPauta2 = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance()
                .getFilial(),
                10);
        // Same empty-text rule as row 1: the existing label text is kept when the property has no
        // value.
        if (labelPauta2 != null && !labelPauta2.isEmpty())
        {
            getLabelPauta2().setText(labelPauta2 + "");
        }

        getTxtPrecoPauta2().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                9)
                && edicao && !gestaoAtiva);

        getTxtQuantidadePauta2().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                9)
                && edicao);

        getEditComissaoPautaPreco2().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                9)
                && edicao);

        // Row 3 uses label property 13 and gate property 12.
        labelPauta3 = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance()
                .getFilial(),
                13);
        if (labelPauta3 != null && !labelPauta3.isEmpty())
        {
            getLabelPauta3().setText(labelPauta3 + "");
        }

        getTxtPrecoPauta3().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                12)
                && edicao && !gestaoAtiva);

        getTxtQuantidadePauta3().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                12)
                && edicao);

        getEditComissaoPautaPreco3().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                12)
                && edicao);

        // Row 4 uses label property 16 and gate property 15.
        labelPauta4 = (String) PropriedadeRN.getInstance().getPropriedade(Contexto.getInstance()
                .getFilial(),
                16);
        if (labelPauta4 != null && !labelPauta4.isEmpty())
        {
            getLabelPauta4().setText(labelPauta4 + "");
        }

        // As in the other rows, the price field needs GESTAO_CUSTO_PRECO inactive on top of the
        // row gate and edicao.
        getTxtPrecoPauta4().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                15)
                && edicao && !gestaoAtiva);

        getTxtQuantidadePauta4().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                15)
                && edicao);

        getEditComissaoPautaPreco4().setEnabled(PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance()
                .getFilial(),
                15)
                && edicao);

    }

}
