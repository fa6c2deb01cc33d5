/*
 * Decides whether a requested discount percentage may be granted on a sale or on a financial
 * settlement, returning the user who answers for it. The sale check picks one ceiling in order: a
 * customer discount record (EntidadeDesconto), then the product's maximum when the
 * DESCONTO_PRODUTO feature is active, then the user's own limit by person type. When the ceiling
 * is exceeded, a password-only Login dialog lets another user authorise, and that user must meet
 * the same limit. getDescontoExterno fills three fields on the shared singleton that the getters
 * read afterwards, so call it before reading them. Static string helpers at the end cast or
 * transform text.
 */
package br.telnerio.desktop.modulo.vendas.regranegocio;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.util.Util;
import br.telnerio.commons.domain.pojo.ConsultaPrecoProduto;
import br.telnerio.commons.domain.pojo.DescontoInterface;
import br.telnerio.commons.domain.pojo.Entidade;
import br.telnerio.commons.domain.pojo.EntidadeDesconto;
import br.telnerio.commons.domain.pojo.Produto;
import br.telnerio.commons.domain.pojo.ProdutoPreco;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.TipoPessoa;
import br.telnerio.commons.modulo.cadastros.regranegocio.UsuarioRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeDescontoRN;
import br.telnerio.commons.modulo.entidade.regranegocio.EntidadeRN;
import br.telnerio.commons.modulo.produto.regranegocio.ProdutoRN;
import br.telnerio.desktop.sistema.Login;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.JComboBox;

/**
 * Reached only through getInstance; the private constructor blocks other instances, so the fields
 * below are shared by every caller.
 */
public class Desconto {

    /**
     * Created lazily on the first getInstance call and kept for the life of the class.
     */
    private static Desconto instance;

    
    /**
     * Reset to zero and then possibly overwritten by each getDescontoExterno call; null until the
     * first such call.
     */
    private BigDecimal percentualDesconto;
    // Mensagem descritiva do desconto aplicado ao componente.
    private String mensagemComponente;
    /**
     * Set to 0 for a percentage record, 1 for a value record, and otherwise left at the
     * branch-level property read in getDescontoExterno.
     */
    private int tipoDesconto;

    private Desconto() {
    }

    /**
     * Loads the customer by id and delegates, so the check uses the customer's person type for the
     * user limit.
     */
    public Usuario getDescontoPermitido(Sessao sessao, BigDecimal percentual, Long idEntidade) throws UnicoMensagemUsuarioException {
        return this.getDescontoPermitido(sessao, percentual, EntidadeRN.getInstance().buscarPorId(idEntidade));
    }

    /**
     * Customer-only check: no product, price table or discount record, so the user's PF/PJ or
     * general limit decides.
     */
    public Usuario getDescontoPermitido(Sessao sessao, BigDecimal percentual, Entidade cliente) throws UnicoMensagemUsuarioException {
        return this.getDescontoPermitido(sessao, percentual, null, null, cliente, null);
    }

    /**
     * Uses the session user as the one whose limit is checked, with no customer discount record.
     */
    public Usuario getDescontoPermitido(Sessao sessao, BigDecimal percentual, Produto produto, Long idTabelaPreco, Entidade cliente) throws UnicoMensagemUsuarioException {
        return this.getDescontoPermitido(sessao, percentual, produto, idTabelaPreco, cliente, null);
    }

    /**
     * Takes the user from the session; use the overload with an explicit Usuario to check someone
     * else.
     */
    public Usuario getDescontoPermitido(Sessao sessao, BigDecimal percentual, Produto produto, Long idTabelaPreco, Entidade cliente, Long idEntidadeDesconto) throws UnicoMensagemUsuarioException {
        return getDescontoPermitido(sessao, sessao.getUsuario(), percentual, produto, idTabelaPreco, cliente, idEntidadeDesconto);

    }
    /**
     * Same as the full check but without a customer discount record, leaving only the product
     * maximum or the user limit.
     */
    public Usuario getDescontoPermitido(Sessao sessao, Usuario usuario, BigDecimal percentual, Produto produto, Long idTabelaPreco, Entidade cliente ) throws UnicoMensagemUsuarioException {
    	return this.getDescontoPermitido(sessao, usuario, percentual, produto, idTabelaPreco, cliente, null);
    }
    
    /**
     * Returns the user if the percentage is within the chosen ceiling, otherwise the authorising
     * user from the Login dialog; throws if nobody valid authorises.
     */
    public Usuario getDescontoPermitido(Sessao sessao, Usuario usuario, BigDecimal percentual, Produto produto, Long idTabelaPreco, Entidade cliente, Long idEntidadeDesconto) throws UnicoMensagemUsuarioException {
        //Busca Desconto do Produto. Esse desconto só é buscado se a funcionalidade DESCONTO PRODUTO estiver acessível.
        BigDecimal percentualMaximoDescontoProduto = null;
        // With the feature off, the product maximum stays null and only the customer record or the
        // user limit can apply.
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO_PRODUTO)) {
            if (produto != null) {
                percentualMaximoDescontoProduto = produto.getPercentualMaximoDesconto();
            }
        }
        //Busca o Desconto do Produto x Cliente
        BigDecimal percentualDescontoProdutoCliente = getDescontoProdutoCliente(sessao, idTabelaPreco, produto, idEntidadeDesconto);


        //Valida o Desconto Baseado nos parâmetros de Cima (Produto, etc)
        boolean exigeAdministrador = false;
        boolean descontoInvalido = false;
        // A positive customer record takes priority over the product and the user. For example, a
        // record of 10 against a request of 12 marks it invalid and demands an administrator,
        // while a request of 10 passes because only strictly greater fails.
        if (!Util.bigDecimalNullOrZero(percentualDescontoProdutoCliente)) {
            if (percentual.compareTo(percentualDescontoProdutoCliente) > 0) {
                descontoInvalido = true;
                exigeAdministrador = true;
            }
        } else if (!Util.bigDecimalNullOrZero(percentualMaximoDescontoProduto)) {
            // Utilizar %MaximoDesconto caso o Produto o exija, desconsiderando o usuario logado.
            if (percentual.compareTo(percentualMaximoDescontoProduto) > 0) {
                descontoInvalido = true;
                exigeAdministrador = true;
            }
        } else {
            // Caso o produto não exija um %MaximoDesconto, validar o %MaximoDesconto do usuario logado.
            if (percentual.compareTo(this.getPercentualDescontoUsuario(usuario, cliente)) > 0) {
                descontoInvalido = true;
            }
        }

        // Only the user-limit branch leaves exigeAdministrador false, so any authoriser whose own
        // limit covers the percentage may approve.
        if (descontoInvalido) {
            Usuario resultado = chamaJanelaUsuario(usuario, exigeAdministrador, percentual, cliente);
            return resultado;
        }
        return usuario;
    }
    
    /**
     * Settlement check that uses the receipt limit instead of the sale limits; administrators pass
     * whatever their receipt limit.
     */
    public Usuario getDescontoPermitidoBaixaFinanceiro(Sessao sessao, Usuario usuario, BigDecimal percentual) throws UnicoMensagemUsuarioException {
        boolean descontoInvalido = false;
        // A request of 5 against a receipt limit of 5 passes; 5.01 fails for non-administrators.
        if (percentual.compareTo(usuario.getPercentualDescontoRecebimento()) > 0 && !usuario.isAdministrador()) {
            descontoInvalido = true;
        }

        if (descontoInvalido) {
            Usuario resultado = chamaJanelaUsuarioBaixaFinanceiro(false, percentual);
            return resultado;
        }
        return usuario;
    }
    
    /**
     * Same rule as the single-document settlement, but the totals are passed on so the refusal
     * message can include the total.
     */
    public Usuario getDescontoPermitidoBaixaFinanceiroMultiplosDocumentos(Sessao sessao, Usuario usuario, BigDecimal percentual, BigDecimal valorTotal, BigDecimal valorDesconto) throws UnicoMensagemUsuarioException {
        boolean descontoInvalido = false;
        if (percentual.compareTo(usuario.getPercentualDescontoRecebimento()) > 0 && !usuario.isAdministrador()) {
            descontoInvalido = true;
        }

        if (descontoInvalido) {
            Usuario resultado = chamaJanelaUsuarioBaixaFinanceiroMultiplo(false, percentual, valorTotal,valorDesconto);
            return resultado;
        }
        return usuario;
    }
    
    /**
     * Asks for authorisation unless the current user is an administrator whose own limit for this
     * customer covers the percentage.
     */
    private Usuario chamaJanelaUsuario(Usuario usuario, boolean exigeAdministrador, BigDecimal percentual, Entidade cliente) throws UnicoMensagemUsuarioException {
        // Non-administrators always get the dialog here, because callers only reach this method
        // after the request exceeded a ceiling.
        if (!usuario.isAdministrador() || getPercentualDescontoUsuario(usuario, cliente).compareTo(percentual) < 0) {
            Login login = new Login(true);
            login.setTitle("");
            login.setApenasVerificarSenha(true);
            login.setVisible(true);
            // Looks up whoever passed the password check. A null result, such as when no user is
            // found for the id, ends in an exception rather than an approval.
            Usuario resultado = UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
            if (resultado != null) {
                // When an administrator is demanded, a non-administrator is refused at once. Any
                // remaining authoriser, administrators included, must still have a PF/PJ or
                // general limit at least equal to the percentage.
                if (exigeAdministrador && !resultado.isAdministrador()) {
                    throw new UnicoMensagemUsuarioException("", "");
                } else {
                    if (percentual.compareTo(getPercentualDescontoUsuario(resultado, cliente)) > 0) {
                        throw new UnicoMensagemUsuarioException("", "");
                    }
                }
                return resultado;
            } else {
                throw new UnicoMensagemUsuarioException("", "");
            }
        }
        return usuario;
    }
    
    /**
     * Always opens the dialog; the caller only reaches this method once the current user's receipt
     * limit was exceeded.
     */
    private Usuario chamaJanelaUsuarioBaixaFinanceiro(boolean exigeAdministrador, BigDecimal percentual) throws UnicoMensagemUsuarioException {
        
        Login login = new Login(true);
        login.setTitle("");
        login.setApenasVerificarSenha(true);
        login.setVisible(true);
        Usuario resultado = UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
        if (resultado != null) {
            // Administrators authorise any percentage; others need a receipt limit at least equal
            // to the request.
            if (!resultado.isAdministrador() && percentual.compareTo(resultado.getPercentualDescontoRecebimento()) > 0) {
                throw new UnicoMensagemUsuarioException("", "");
            }
            return resultado;
        } else {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }
    
    /**
     * Same flow as the single-document dialog, differing only in the refusal message built from
     * the totals.
     */
    private Usuario chamaJanelaUsuarioBaixaFinanceiroMultiplo(boolean exigeAdministrador, BigDecimal percentual, BigDecimal valorTotal, BigDecimal valorDesconto) throws UnicoMensagemUsuarioException {

        Login login = new Login(true);
        login.setTitle("");
        login.setApenasVerificarSenha(true);
        login.setVisible(true);
        Usuario resultado = UsuarioRN.getInstance().buscarPorId(login.getIdUsuario());
        if (resultado != null) {
            if (!resultado.isAdministrador() && percentual.compareTo(resultado.getPercentualDescontoRecebimento()) > 0) {
                // The formatted total is appended only when both the discount value and the total
                // are positive; otherwise only the fixed text is used.
                throw new UnicoMensagemUsuarioException("", "" + (valorDesconto.compareTo(BigDecimal.ZERO) > 0 && valorTotal.compareTo(BigDecimal.ZERO) > 0 ? ""+ Util.bigDecimal2String(valorTotal, "") +"" : "" ));
            }
            return resultado;
        } else {
            throw new UnicoMensagemUsuarioException("", "");
        }
    }

    /**
     * Turns a customer discount record into a percentage ceiling, or null when there is no record,
     * no usable amount, no product or no positive price.
     */
    private BigDecimal getDescontoProdutoCliente(Sessao sessao, Long idEntidadeDesconto, Produto produto, Long idTabelaPreco) {
        BigDecimal result = null;
        EntidadeDesconto entidadeDesconto = null;
        // A null or zero id means no record, so the result stays null and the caller moves on to
        // the product or user limit.
        if (!Util.longNullOuZero(idEntidadeDesconto)) {
            entidadeDesconto = EntidadeDescontoRN.getInstance().buscarPorId(idEntidadeDesconto);
        }
        if (entidadeDesconto != null) {
            // A positive percentage wins over a fixed value in the same record.
            if (entidadeDesconto.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
                result = entidadeDesconto.getPercentualDesconto();
            } else if (entidadeDesconto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0 && produto != null) {
                // The price comes from the session branch and the given price table, so a
                // fixed-value record depends on which table is passed.
                ProdutoPreco preco = ProdutoRN.getInstance().getPreco(new ConsultaPrecoProduto(sessao.getFilial(), produto.getId(), idTabelaPreco));
                if (preco != null) {
                    if (preco.getPreco().compareTo(BigDecimal.ZERO) > 0) {
                        // Converte o valor de desconto em percentual sobre o preço do produto
                        result = entidadeDesconto.getValorDesconto().divide(preco.getPreco(), 6, RoundingMode.HALF_EVEN).multiply(new BigDecimal(100)).setScale(2, RoundingMode.HALF_EVEN);
                    }
                }
            }
        }
        return result;
    }

    /**
     * With no customer, or with a zero or missing PF/PJ limit, falls back to the general limit. A
     * PF customer whose PF limit is 0 is therefore checked against the general percentage.
     */
    private BigDecimal getPercentualDescontoUsuario(Usuario usuario, Entidade cliente) {
        BigDecimal retorno = null;
        if (cliente != null) {
            if (TipoPessoa.FISICA.equals(cliente.getTipoPessoa())) {
                retorno = usuario.getPercentualDescontoPF();
            } else {
                retorno = usuario.getPercentualDescontoPJ();
            }
        }
        // Covers both a null customer and a type-specific limit left empty or zero.
        if (Util.bigDecimalNullOrZero(retorno)) {
            retorno = usuario.getPercentualDesconto();
        }
        return retorno;
    }

    /**
     * Same ceiling choice as getDescontoPermitido, but without a dialog. It returns true when the
     * percentage is within the ceiling and always judges against the session user.
     */
    public boolean isPermiteDesconto(Sessao sessao, BigDecimal percentual, Produto produto, Long idEntidadeDesconto, Entidade cliente, Long idTabelaPreco) {
        //Busca Desconto do Produto. Esse desconto só é buscado se a funcionalidade DESCONTO PRODUTO estiver acessível.
        BigDecimal percentualMaximoDescontoProduto = null;
        if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.DESCONTO_PRODUTO)) {
            if (produto != null) {
                percentualMaximoDescontoProduto = produto.getPercentualMaximoDesconto();
            }
        }
        //Busca o Desconto do Produto x Cliente
        BigDecimal percentualDescontoProdutoCliente = getDescontoProdutoCliente(sessao, idEntidadeDesconto, produto, idTabelaPreco);
        boolean descontoInvalido = false;
        if (!Util.bigDecimalNullOrZero(percentualDescontoProdutoCliente)) {
            if (percentual.compareTo(percentualDescontoProdutoCliente) > 0) {
                descontoInvalido = true;
            }
        } else if (!Util.bigDecimalNullOrZero(percentualMaximoDescontoProduto)) {
            // Utilizar %MaximoDesconto caso o Produto o exija, desconsiderando o usuario logado.
            if (percentual.compareTo(percentualMaximoDescontoProduto) > 0) {
                descontoInvalido = true;
            }
        } else {
            // Caso o produto não exija um %MaximoDesconto, validar o %MaximoDesconto do usuario logado.
            if (percentual.compareTo(this.getPercentualDescontoUsuario(sessao.getUsuario(), cliente)) > 0) {
                descontoInvalido = true;
            }
        }
        // Invalid means strictly above the ceiling, so a request equal to the ceiling is allowed.
        return !descontoInvalido;
    }

    /**
     * Fills percentualDesconto, tipoDesconto and mensagemComponente from the component's discount
     * record and returns the singleton so they can be read in a chain; component must not be null.
     */
    public Desconto getDescontoExterno(Sessao sessao, Object frame, DescontoInterface component, BigDecimal valor) {
        // Clears the previous call's results so a component without a record does not inherit
        // another component's values.
        percentualDesconto = BigDecimal.ZERO;
        // Tipo de desconto padrão configurado para a filial
        tipoDesconto = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 496);
        mensagemComponente = null;
        // The record id comes from the component, not from a parameter, so the component decides
        // which customer discount applies.
        Long idEntidadeDesconto = component.getIdEntidadeDesconto();

        EntidadeDesconto entidadeDesconto = null;
        if (!Util.longNullOuZero(idEntidadeDesconto)) {
            entidadeDesconto = EntidadeDescontoRN.getInstance().buscarPorId(idEntidadeDesconto);
        }

        // Without a record, or with a record whose percentage and value are both not positive, the
        // branch property type remains and the percentage stays zero.
        if (entidadeDesconto != null) {
            if (entidadeDesconto.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
                tipoDesconto = 0;
                percentualDesconto = entidadeDesconto.getPercentualDesconto();
                mensagemComponente = "" + component.getNomeProduto() + "" + Util.bigDecimal2String(entidadeDesconto.getPercentualDesconto(), "") + "";
            } else if (entidadeDesconto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                tipoDesconto = 1;
                // Here the field holds valor times the record's value, scaled to two places; for
                // example, valor 3 with value 1.50 gives 4.50.
                percentualDesconto = valor.multiply(entidadeDesconto.getValorDesconto()).setScale(2, RoundingMode.HALF_EVEN);
                mensagemComponente = "" + component.getNomeProduto() + "" + Util.bigDecimal2String(entidadeDesconto.getValorDesconto(), "") + "";
            }
        }
        return this;
    }

    /**
     * Unlike getDescontoExterno, a fixed value takes priority over a percentage here. When a
     * record exists, cmbProdutoProprio must be non-null.
     */
    public BigDecimal atualizaDesconto(DescontoInterface component, BigDecimal valor, BigDecimal valorAntigop, JComboBox cmbProdutoProprio) {
        Long idEntidadeDesconto;
        EntidadeDesconto entidadeDesconto = null;
        if (component != null) {
            idEntidadeDesconto = component.getIdEntidadeDesconto();
            if (!Util.longNullOuZero(idEntidadeDesconto)) {
                entidadeDesconto = EntidadeDescontoRN.getInstance().buscarPorId(idEntidadeDesconto);
            }
        } 

        if (entidadeDesconto != null) {
            if (entidadeDesconto.getValorDesconto().compareTo(BigDecimal.ZERO) > 0) {
                // JComboBox.setSelectedIndex throws IllegalArgumentException when the combo has
                // fewer than two items, so index 1 needs a second option.
                cmbProdutoProprio.setSelectedIndex(1);
                return valor.multiply(entidadeDesconto.getValorDesconto()).setScale(2, RoundingMode.HALF_EVEN);
            } else if (entidadeDesconto.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {
                cmbProdutoProprio.setSelectedIndex(0);
                return entidadeDesconto.getPercentualDesconto();
            } else {
                // A record with no positive value or percentage keeps the caller's previous figure
                // and leaves the combo untouched.
                return valorAntigop;
            }
        }
        // A null component or a missing record yields zero.
        return BigDecimal.ZERO;
    }

    public BigDecimal getPercentualDesconto() {
        return percentualDesconto;
    }

    public String getMensagemComponente() {
        return mensagemComponente;
    }

    public int getTipoDesconto() {
        return tipoDesconto;
    }

    /**
     * Lazily creates the single instance on first use without any locking.
     */
    public static Desconto getInstance() {
        if (instance == null) {
            instance = new Desconto();
        }
        return instance;
    }

    /**
     * Rebuilds the text character by character, XOR-ing from the last position backwards with two
     * alternating keys; a non-String argument throws ClassCastException.
     */
    public static String decodificarString(Object frame) {
        String texto = (String) frame;
        int l = texto.length();
        char[] caracteres = new char[l];
        // Chaves alternadas aplicadas do fim para o início do texto
        int p = 117;
        int d = 25;
        // j drops twice per pass, once inside charAt(j--) and once in the loop step. For length 3,
        // index 2 takes p, index 1 takes d, then index 0 takes p and j becomes -1.
        for (int j = l - 1; j >= 0; j--) {
            caracteres[j] = (char) (texto.charAt(j--) ^ p);
            // Stops an odd-length text before reading index -1 once the first character has been
            // handled.
            if (j < 0) {
                break;
            }
            caracteres[j] = (char) (texto.charAt(j) ^ d);
        }
        return new String(caracteres);
    }

    /**
     * Casts the argument to String unchanged; a non-String argument throws ClassCastException.
     */
    public static String IIiiIiiiiIIii(Object texto) {
        return (String) texto;
    }

    /**
     * Identity cast to String with no transformation, unlike decodificarString.
     */
    public static String decodeText(Object texto) {
        return (String) texto;
    }

    /**
     * Returns the argument cast to String, unchanged.
     */
    public static String decodificar(Object texto) {
        return (String) texto;
    }
}
