/*
 * Gathers branch settings, licensed features, the logged user's preferences and the user's profile
 * permissions into the data a REST client receives. There are two shapes: a list of
 * PropriedadeREST entries, or HashMaps keyed by strings that helper calls return. Every builder
 * first settles which session and branch to read, and some load property values before their first
 * read. It then queries FuncionalidadeManager, ModuloManager, PropriedadeRN, PdvConfGlobalRN and
 * PreferenciaUsuarioRN in a fixed order. Two of the map builders and the list builder finish by
 * merging in profile permissions through a getPermissoes overload, which calls
 * getPermissaoAcaoIncluir for the action-level check. When UnicoMensagemUsuarioException is
 * thrown, the list builder returns the partial list and the map builders return null.
 */
package br.telnerio.commons.modulo.r2d2rest.controller;

import br.telnerio.commons.core.execoes.UnicoMensagemUsuarioException;
import br.telnerio.commons.core.licenca.Funcionalidade;
import br.telnerio.commons.core.licenca.FuncionalidadeManager;
import br.telnerio.commons.core.licenca.LicencaManager;
import br.telnerio.commons.core.licenca.Modulo;
import br.telnerio.commons.core.licenca.ModuloManager;
import br.telnerio.commons.core.sistema.Contexto;
import br.telnerio.commons.core.sistema.Propriedade;
import br.telnerio.commons.core.sistema.PropriedadeRN;
import br.telnerio.commons.core.sistema.Sessao;
import br.telnerio.commons.core.sistema.UnicoSistema;
import br.telnerio.commons.domain.pojo.Filial;
import br.telnerio.commons.domain.pojo.Permissao;
import br.telnerio.commons.domain.pojo.PermissaoAcao;
import br.telnerio.commons.domain.pojo.PreferenciaUsuario;
import br.telnerio.commons.domain.pojo.Usuario;
import br.telnerio.commons.domain.pojo.enuns.ApresentacaoSaldoEstoque;
import br.telnerio.commons.domain.pojo.enuns.ComportamentoClienteAtrasoVendas;
import br.telnerio.commons.domain.pojo.enuns.EnumUtils;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissao;
import br.telnerio.commons.domain.pojo.enuns.TipoPermissaoAcao;
import br.telnerio.commons.domain.pojo.enuns.estoque.TipoConfiguracaoEstoqueNegativo;
import br.telnerio.commons.modulo.c3po.ecommerce.obj.climba.pedido.PedidoFaturadoEcommerceClimba;
import br.telnerio.commons.modulo.cadastros.regranegocio.FilialRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoAcaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PermissaoRN;
import br.telnerio.commons.modulo.cadastros.regranegocio.PreferenciaUsuarioRN;
import br.telnerio.commons.modulo.financeiro.bancoonline.itau.json.DescontosItau;
import br.telnerio.commons.modulo.pdv.regranegocio.PdvConfGlobalRN;
import br.telnerio.commons.modulo.r2d2rest.pojo.OrigemPropriedade;
import br.telnerio.commons.modulo.r2d2rest.pojo.PropriedadeREST;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import evdemex.pdvconf.ModoIdentificacaoGarcomGourmet;

/**
 * Holds no fields. Every call reads what it returns from the singleton rule classes and from the
 * Contexto session as they stand at call time, so nothing is kept between calls.
 */
public class PreferenciaController {

    /**
     * Returns the properties in a fixed order: feature entries, numbered branch properties, the
     * user's own entries (origin USUARIO), property 35, further branch properties, and finally the
     * profile permission entries. The list is then filtered, so how many entries the caller gets
     * depends on how many survive the filter at the end.
     */
    public List<PropriedadeREST> getPropriedadesMap(Usuario usuarioLogado) {
        // Declared outside the try so the catch can return the entries added before the exception,
        // unfiltered.
        List<PropriedadeREST> propriedades = new ArrayList<>();
        try {
            final Sessao sessao = Contexto.getInstance().getSessao();
            // The branch is read through a second getSessao call instead of from the local sessao
            // variable.
            final Filial filial = Contexto.getInstance().getSessao().getFilial();

            // Outside the web build, PropriedadeRN loads this session's values here, so this call
            // has to come before every getPropriedade call below. The web build skips it.
            if (!UnicoSistema.isWeb()) {
                PropriedadeRN.getInstance().carregaValores(sessao);
            }

            // With GESTAO_CUSTO_PRECO active, the PRECO_POR_FILIAL entry carries the boolean of
            // branch property 829. Otherwise the entry is built from the feature name alone.
            if (FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO)) {
                boolean precoPorFilial = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 829);
                propriedades.add(new PropriedadeREST(Funcionalidade.PRECO_POR_FILIAL.getInterfaceFuncionalidade().getFuncionalidade(), precoPorFilial));
            } else {
                propriedades.add(new PropriedadeREST(Funcionalidade.PRECO_POR_FILIAL.getInterfaceFuncionalidade().getFuncionalidade()));
            }
            // These feature entries are built from the feature name only, with the same
            // one-argument constructor as the else branch above.
            propriedades.add(new PropriedadeREST(Funcionalidade.PAUTA_PRECO_ITEM.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.PROMOCAO_POR_DIAS_SEMANA.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.FAMILIA_PRODUTO.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.PRODUTO_EMPRESA.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.PAUTA_PRECO_CADASTRO.getInterfaceFuncionalidade().getFuncionalidade()));
            propriedades.add(new PropriedadeREST(Funcionalidade.LOCAL_ESTOQUE.getInterfaceFuncionalidade().getFuncionalidade()));
            // Each numbered property is looked up as a Propriedade through getPropriedadeMobile
            // and handed to the two-argument constructor together with the branch it belongs to.
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 37), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 401), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 1006), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 500), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 149), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 260), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 315), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 570), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 571), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 572), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 205), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 171), filial));
            // The user's stored preferences feed the USUARIO entries below. A null result would
            // make the next calls throw NullPointerException, which is not a
            // UnicoMensagemUsuarioException and so leaves this method instead of reaching the
            // catch.
            PreferenciaUsuario preferenciaUsuario = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(sessao, usuarioLogado.getId());
            // USUARIO entries are identified by a small number (1, 8, 3, 9 below) plus two strings
            // from helper calls. Their boolean comes straight from a PreferenciaUsuario getter.
            propriedades.add(new PropriedadeREST(OrigemPropriedade.USUARIO, 1,
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                    preferenciaUsuario.isPermiteAlterarPreco()));
            propriedades.add(new PropriedadeREST(OrigemPropriedade.USUARIO, 8,
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                    preferenciaUsuario.isIncluirClienteMobile()));
            propriedades.add(new PropriedadeREST(OrigemPropriedade.USUARIO, 3,
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                    preferenciaUsuario.isPermiteDarBrindes()));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 194), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance()
                    .getPropriedadeMobile(filial, 398), filial));
            // True for every ApresentacaoSaldoEstoque except NAO_APRESENTA. Because equals is
            // called on the constant, a null value gives true rather than throwing. For example,
            // NAO_APRESENTA gives false, and null or any other value gives true.
            propriedades.add(new PropriedadeREST(OrigemPropriedade.USUARIO, 9,
                    PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                    !ApresentacaoSaldoEstoque.NAO_APRESENTA
                            .equals(preferenciaUsuario.getApresentacaoSaldoEstoque())));

            PropriedadeREST pedidoAdministrador;
            // On web, property 35 is assembled by hand and its value is taken from a list of
            // choices. Other builds wrap it like every other numbered property.
            if (UnicoSistema.isWeb()) {
                Propriedade propriedade = PropriedadeRN.getInstance().getPropriedadeMobile(filial, 35);
                // Reads the stored choice for property 35 by the property's own id. The code below
                // treats the result as a String.
                Object propriedadeEnum = PropriedadeRN.getInstance().getPropriedadeEnum(filial, propriedade.getId());
                pedidoAdministrador = new PropriedadeREST();
                pedidoAdministrador.setId(propriedade.getId());
                pedidoAdministrador.setOrigem(OrigemPropriedade.PREFERENCIA);
                pedidoAdministrador.setNome(propriedade.getNome());
                // A missing type becomes the empty string, not null. The entry therefore survives
                // the null-type filter at the end of the method.
                pedidoAdministrador.setTipo(propriedade.getTipo() != null ? propriedade.getTipo().getSimpleName() : "");
                // The active flag is the boolean reading of the same property id, separate from
                // the chosen value set below.
                pedidoAdministrador.setAtiva(PropriedadeRN.getInstance().getPropriedadeBoolean(filial, propriedade.getId()));
                // The value is set only when a stored choice exists. The choice is then used as a
                // numeric index into the default value, which must be a String array. For example,
                // a stored "2" with defaults {"A","B","C"} gives valor "C".
                if (!((String) propriedadeEnum).isEmpty()) {
                    String[] itensCombo = (String[]) propriedade.getValorDefault();
                    String idItemCombo = propriedadeEnum.equals("") ? "" : (String) propriedadeEnum;
                    // A choice that is not numeric throws NumberFormatException here, and an index
                    // outside the array throws on the next line. Neither exception is caught by
                    // this method.
                    Integer indicePadrao = Integer.parseInt(idItemCombo);
                    pedidoAdministrador.setValor(itensCombo[indicePadrao]);
                }
            } else {
                // Same handling as the other numbered properties, so on non-web builds the value
                // comes from the PropriedadeREST constructor.
                pedidoAdministrador = new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 35), filial);
            }
            // Whichever branch built it, the property 35 entry sits at this position in the list,
            // before the remaining properties.
            propriedades.add(pedidoAdministrador);
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 610), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 880), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 629), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 690), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 90), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 706), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 707), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 714), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 817), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 584), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 716), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 800), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 720), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 722), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 262), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 778), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 659), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 810), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 811), filial));
            propriedades.add(new PropriedadeREST(PropriedadeRN.getInstance().getPropriedadeMobile(filial, 954), filial));

            // Profile permissions are appended last, so they always follow the branch and user
            // entries in the returned list.
            propriedades.addAll(getPermissoes(usuarioLogado.getIdPerfil()));

            // Drops null entries and entries whose tipo is null, keeping the order of the rest.
            // For example, [A with tipo "Boolean", null, B with tipo null] becomes [A].
            propriedades = propriedades.stream().filter(Objects::nonNull).filter(p -> {
                if (p.getTipo() != null) {
                    return true;
                }
                return false;
            }).collect(Collectors.toList());
            // Only this path returns the filtered list. The catch below returns the list as it
            // stood when the exception was thrown.
            return propriedades;
        } catch (UnicoMensagemUsuarioException ex) {
            return propriedades;
        }
    }

    /**
     * Builds one PERFIL entry per matching permission row of the profile. Programs 103, 111, 126
     * and 146 map to entry ids 6, 4, 5 and 7; rows for any other program are ignored. Two rows for
     * the same program give two entries.
     */
    private List<PropriedadeREST> getPermissoes(Long idPerfil) {
        // The cast requires buscarListaPorIdPerfil to return an ArrayList; any other List
        // implementation throws ClassCastException here.
        ArrayList<Permissao> arrayListPermissao = (ArrayList<Permissao>) PermissaoRN.getInstance().buscarListaPorIdPerfil(idPerfil);
        List<PropriedadeREST> permissoes = new ArrayList<>();
        // cada caso é um id de programa; a ação de inclusão consultada é a do mesmo programa
        for (Permissao permissao : arrayListPermissao) {
            // Switching on getPrograma unboxes it if it is an Integer, so a null program would
            // throw NullPointerException.
            switch (permissao.getPrograma()) {
                // The nested ifs give the same result as the shorter form in the other cases: true
                // only when program access is ACESSO_LIBERADO and the program's include action is
                // liberated as well.
                case 103:
                    boolean possui = false;
                    if (TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao())) {
                        // The action lookup runs only once program access is liberated. This saves
                        // one query per row whose access is not liberated.
                        if (getPermissaoAcaoIncluir(idPerfil, 103)) {
                            possui = true;
                        }
                    }
                    permissoes.add(new PropriedadeREST(OrigemPropriedade.PERFIL, 6,
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                            possui));
                    break;

                // possui was declared in case 103, and a switch block shares one scope, so this
                // case reuses that variable. Each case assigns it before reading it, so no value
                // carries over between iterations.
                case 111:
                    // Example: a row for program 111 with ACESSO_LIBERADO and a liberated include
                    // action gives entry 4 = true. Any other access value gives false without
                    // querying actions.
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());
                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 111);
                    }
                    permissoes.add(new PropriedadeREST(OrigemPropriedade.PERFIL, 4,
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                            possui));
                    break;

                case 126:
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());
                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 126);
                    }
                    permissoes.add(new PropriedadeREST(OrigemPropriedade.PERFIL, 5,
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                            possui));
                    break;

                case 146:
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());
                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 146);
                    }
                    permissoes.add(new PropriedadeREST(OrigemPropriedade.PERFIL, 7,
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), DescontosItau.IiIIiiiiiiIiiI(""),
                            possui));
                    break;

            }
        }
        return permissoes;
    }

    /**
     * Puts one value per setting into a HashMap under the key a helper call returns. A later put
     * with an equal key replaces the earlier value. The map is finished by the map overload of
     * getPermissoes, and null is returned on UnicoMensagemUsuarioException.
     */
    public HashMap<String, Object> getPreferenciaMap(Usuario usuarioLogado) {
        try {
            Sessao sessao = Contexto.getInstance().getSessao();
            final Filial filial = Contexto.getInstance().getSessao().getFilial();

            // A fresh map per call. The permission step adds to this same instance and returns it.
            HashMap<String, Object> map = new HashMap<String, Object>();

            // As in getPropriedadesMap, values are loaded for the session before any property
            // read, except on web.
            if (!UnicoSistema.isWeb()) {
                PropriedadeRN.getInstance().carregaValores(sessao);
            }

            boolean gescusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
            boolean fpmgesvlrcompra = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 829);
            // True when PRECO_POR_FILIAL is active and cost management is off, or when cost
            // management is on and property 829 is set. For example, with gescusto on and 829 off
            // the result is false, whatever PRECO_POR_FILIAL says.
            boolean precoporfilial = ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && !gescusto)
                    || (gescusto && fpmgesvlrcompra));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), precoporfilial);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOCAL_ESTOQUE));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA));
            // Property 480 is read as an int but stored as a boolean: any value above zero gives
            // true, and zero or a negative value gives false.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeInt(sessao.getFilial(), 480) > 0);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_POR_DIAS_SEMANA));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.ATACAREJO));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.CALCULAR_IMPOSTOS_PEDIDO_ORCAMENTO_FATURAMENTO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 372));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), ModuloManager.getInstance().isAtivo(Modulo.EXPEDICAO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LOTE));
            
            // Read through sessao.getFilial(), and stored negated on the next line: a set property
            // 329 puts false.
            boolean dedcompbaiman =
            		PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(sessao.getFilial(), 
                    		329);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), !dedcompbaiman);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""),  PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 37));
            
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), false);
            
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 401));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 799));

            // The enum read for property 1006 is cast to TipoConfiguracaoEstoqueNegativo; any
            // other type would throw ClassCastException.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
                    .getPropriedadeEnum(filial, 1006));

            // ****************** PERMISSÕES DE USUARIO ******************
            PreferenciaUsuario usuario = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(sessao, usuarioLogado.getId());
            // These entries come from the user's PreferenciaUsuario row. A null row makes this
            // line throw NullPointerException, which is outside the catch.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), usuario.isIncluirClienteMobile());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), usuario.isAlterarClienteMobile());
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), usuario.isPermiteAlterarConfigMobile());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), usuario.isPermiteAlterarPreco());
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), usuario.isPermiteDarBrindes());
            // Same rule as in getPropriedadesMap: anything other than NAO_APRESENTA, including
            // null, gives true.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), !ApresentacaoSaldoEstoque.NAO_APRESENTA
                    .equals(usuario.getApresentacaoSaldoEstoque()));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 500));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 149));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 260));
            // Property 315 is read for the branch returned by Contexto.getFilial(), a different
            // accessor from the local filial used by most reads.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeInt(Contexto.getInstance().getFilial(), 315));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 570));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 571));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 572));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 194));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 398));

            // Property 35 is stored as a boxed Integer here, while the list builder turns it into
            // a choice label on web.
            Integer inteiro = PropriedadeRN.getInstance().getPropriedadeInt(filial, 35);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), inteiro);

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 479));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 610));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 880));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeInt(sessao.getFilial(), 629));
            
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 690));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(Contexto.getInstance().getFilial(), 90));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FAMILIA_PRODUTO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 706));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 954));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 707));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 714));

            // Property 817 is read for Contexto's branch and cast to
            // ComportamentoClienteAtrasoVendas. It is used twice: once as text and once as a flag.
            ComportamentoClienteAtrasoVendas comportamentoClienteAtrasoVendas = (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(Contexto.getInstance().getFilial(), 817);
            // True for every value other than PERMITIR, including null.
            boolean naoPermiteClienteAtraso = !ComportamentoClienteAtrasoVendas.PERMITIR.equals(comportamentoClienteAtrasoVendas);
            // toString is called on the enum, so a null value throws NullPointerException here,
            // after the flag above was computed but before it is stored.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), comportamentoClienteAtrasoVendas.toString());
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), naoPermiteClienteAtraso);

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 584));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 716));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 800));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 720));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 778));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 722));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 262));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 659));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 810));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 811));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(
                    Contexto.getInstance().getFilial(), 205));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 171));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.TIPO_DOCUMENTO_FINANCEIRO_DAV));

            // True when either CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO or LIMITE_CREDITO_FORMA_PGMTO
            // is active.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.
                            CONDICAO_PAGAMENTO_POR_TIPO_DOCUMENTO) || FuncionalidadeManager.getInstance()
                    .isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""),
                    FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_MININO_VENDA));
            
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1067));

            // Permissions are written last, so any permission key equal to an earlier key replaces
            // the value stored earlier.
            return getPermissoes(map, usuarioLogado.getIdPerfil());
        } catch (UnicoMensagemUsuarioException ex) {
            return null;
        }

    }

    /**
     * Same per-program rule as the list overload, but writes booleans into the given map and
     * returns that same instance. Programs 103 and 111 take their key from one helper and 126 and
     * 146 from the other. Rows for other programs leave the map untouched.
     */
    private HashMap<String, Object> getPermissoes(HashMap<String, Object> hashMap, Long idPerfil) {
        // Needs an ArrayList from PermissaoRN, as in the list overload.
        ArrayList<Permissao> arrayListPermissao = (ArrayList<Permissao>) PermissaoRN.getInstance().buscarListaPorIdPerfil(idPerfil);
        for (Permissao permissao : arrayListPermissao) {
            switch (permissao.getPrograma()) {
                case 103:
                    boolean possui = false;
                    if (TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao())) {
                        if (getPermissaoAcaoIncluir(idPerfil, 103)) {
                            possui = true;
                        }
                    }
                    hashMap.put(DescontosItau.IiIIiiiiiiIiiI(""), possui);
                    break;

                // Program access must be ACESSO_LIBERADO before the include action is checked.
                // Otherwise false is stored without another query.
                case 111:
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());
                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 111);
                    }
                    hashMap.put(DescontosItau.IiIIiiiiiiIiiI(""), possui);
                    break;

                case 126:
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());
                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 126);
                    }
                    hashMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), possui);
                    break;

                case 146:
                    possui = TipoPermissao.ACESSO_LIBERADO.equals(permissao.getPermissao());

                    if (possui) {
                        possui = getPermissaoAcaoIncluir(idPerfil, 146);
                    }

                    hashMap.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), possui);
                    break;

            }
        }
        // The caller's map is returned, now holding the permission flags as well.
        return hashMap;
    }

    /**
     * Lists the profile's actions for one program, using the current Contexto session. It returns
     * whether the first action whose id matches idAcao, ignoring case, has
     * TipoPermissaoAcao.ACESSO_LIBERADO. An empty list or no match gives false.
     */
    private boolean getPermissaoAcaoIncluir(Long idPerfil, int idPrograma) {
        ArrayList<PermissaoAcao> arrayListPermissaoAcao = (ArrayList<PermissaoAcao>) PermissaoAcaoRN.getInstance().buscarListaPermissaoAcaoPorIdPerfilIdPrograma(Contexto.getInstance().getSessao(), idPerfil, idPrograma);

        String idAcao = "";

        // Scans in the order the rule class returns, and only the first match counts. An action
        // with a null id never matches, since equalsIgnoreCase(null) is false.
        for (PermissaoAcao arr : arrayListPermissaoAcao) {
            if (idAcao.equalsIgnoreCase(arr.getIdAcao())) {
                return TipoPermissaoAcao.ACESSO_LIBERADO.equals(arr.getPermissao());
            }
        }
        return false;
    }

    /**
     * Reads point-of-sale settings for the session it is given, not the Contexto session. Licences
     * and property values are loaded first, then each PdvConfGlobalRN or PropriedadeRN value is
     * stored raw, parsed to Integer, or reduced to a flag. Returns null on
     * UnicoMensagemUsuarioException.
     */
    public HashMap<String, Object> getPreferenciaEvlarixMap(Sessao sessao, int modoIdentificacao) {
        try {
            HashMap<String, Object> mapPreferencia = new HashMap<>();

            // These strings are computed once and reused below as setting keys or defaults.
            // Several reads share the same variable as their default.
            String texto = "";
            String texto1 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto2 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto3 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto4 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto5 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto6 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto7 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto8 = "";
            String texto9 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto10 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto11 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto12 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto13 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto14 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto15 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            String texto16 = DescontosItau.IiIIiiiiiiIiiI("");
            String texto17 = PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI("");
            // Both loads must run before the first read below. Unlike the other builders, values
            // are loaded here on every build, not only outside web.
            LicencaManager.getInstance().carregarLicencas();
            PropriedadeRN.getInstance().carregaValores(sessao);

            // Integer setting for the session's branch id, with 30 used as the default.
            int configuracaoInt = PdvConfGlobalRN.getInstance().getInt("", 30, sessao.getIdFilial());
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracaoInt);
            int propriedadeInt = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 1000054);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedadeInt);
            String valor = PdvConfGlobalRN.getInstance().getString(texto2, texto, sessao);
            // The setting is parsed with Integer.valueOf, so a non-numeric value throws
            // NumberFormatException, which the catch does not handle.
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), Integer.valueOf(valor));
            String valor1 = PdvConfGlobalRN.getInstance().getString("", texto, sessao);
            // Stores only whether the returned string equals the empty string, not the setting
            // itself. A null result would throw NullPointerException from equals.
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor1.equals(""));
            String valor2 = PdvConfGlobalRN.getInstance().getString(texto3, texto, sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), Integer.valueOf(valor2));

            // The stored waiter-identification mode, defaulting to NAO_IDENTIFICAR's id, is mapped
            // back to the enum by EnumUtils.getPorId.
            String modoGarcom = PdvConfGlobalRN.getInstance().getString("", ModoIdentificacaoGarcomGourmet.NAO_IDENTIFICAR.getId(), sessao);
            ModoIdentificacaoGarcomGourmet identificacao = EnumUtils.getPorId(ModoIdentificacaoGarcomGourmet.class, modoGarcom);
            // Two flags come from one mode. For example, NA_ABERTURA gives true then false,
            // POR_ITEM gives false then true, and any other mode gives false for both.
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), identificacao == ModoIdentificacaoGarcomGourmet.NA_ABERTURA);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), identificacao == ModoIdentificacaoGarcomGourmet.POR_ITEM);
            // Properties 617, 666 and 806 are read for the session's branch and stored as
            // booleans, one per key.
            boolean propriedadeBoolean =
            		PropriedadeRN.getInstance()
            		.getPropriedadeBoolean(sessao.getFilial(), 
                    		617);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedadeBoolean);
            boolean propriedadeBoolean1 =
            PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 666);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), propriedadeBoolean1);
            boolean propriedadeBoolean2 =
            PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 806);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedadeBoolean2);

            // This setting is stored as the raw string, unlike the flags around it.
            String valor4 = PdvConfGlobalRN.getInstance().getString(texto4, texto1, sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor4);

            boolean propriedadeBoolean3 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 667);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedadeBoolean3);

            String valor5 = PdvConfGlobalRN.getInstance().getString(DescontosItau.IiIIiiiiiiIiiI(""), texto, sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor5);
            String valor6 = PdvConfGlobalRN.getInstance().getString(texto8, texto, sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor6.equals(""));

            // Three settings are read with the empty string as default, and each is stored as a
            // flag saying whether it equals the empty string.
            String valor7 = PdvConfGlobalRN.getInstance().getString(texto5, "", sessao);
            String valor8 = PdvConfGlobalRN.getInstance().getString(texto6, "", sessao);
            String valor9 = PdvConfGlobalRN.getInstance().getString(texto7, "", sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor7.equals(""));
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor8.equals(""));
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor9.equals(""));

            // Properties 561, 560 and 562 are stored as string, int and boolean respectively.
            String propriedadeString = PropriedadeRN.getInstance().getPropriedadeString(sessao.getFilial(), 561);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), propriedadeString);
            int propriedadeInt1 = PropriedadeRN.getInstance().getPropriedadeInt(sessao.getFilial(), 560);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedadeInt1);
            boolean propriedadeBoolean4 = PropriedadeRN.getInstance().getPropriedadeBoolean(sessao.getFilial(), 562);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), propriedadeBoolean4);

            // These two settings pass null as the default and are stored as returned, so the map
            // value may be null.
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PdvConfGlobalRN.getInstance().getString(texto9, null, sessao));

            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), PdvConfGlobalRN.getInstance().getString(texto10, null, sessao));

            // Seven more settings, each reduced to an emptiness flag the same way. A null from
            // getString would throw NullPointerException at equals.
            String valor10 = PdvConfGlobalRN.getInstance().getString(texto11, "", sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor10.equals(""));
            String valor11 = PdvConfGlobalRN.getInstance().getString(texto12, "", sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor11.equals(""));
            String valor12 = PdvConfGlobalRN.getInstance().getString(texto13, "", sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor12.equals(""));
            String valor13 = PdvConfGlobalRN.getInstance().getString(texto14, "", sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor13.equals(""));
            String valor14 = PdvConfGlobalRN.getInstance().getString(texto15, "", sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor14.equals(""));
            String valor15 = PdvConfGlobalRN.getInstance().getString(texto16, "", sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor15.equals(""));
            String valor16 = PdvConfGlobalRN.getInstance().getString(texto17, "", sessao);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor16.equals(""));

            // All five settings are read before any of them is stored, then put in order.
            String valor17 = PdvConfGlobalRN.getInstance()
                    .getString(DescontosItau.IiIIiiiiiiIiiI(""), texto, sessao);
            String valor18 = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", sessao);
            String valor19 = PdvConfGlobalRN.getInstance()
                    .getString(DescontosItau.IiIIiiiiiiIiiI(""),
                            PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), sessao);
            String valor20 = PdvConfGlobalRN.getInstance()
                    .getString(DescontosItau.IiIIiiiiiiIiiI(""), "", sessao);
            String valor21 = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), texto, sessao);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor17);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor18);
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), valor19);
            mapPreferencia.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), valor20);
            // Written as "".equals(...), so a null valor21 gives false instead of throwing, unlike
            // the valor.equals("") checks above.
            mapPreferencia.put(DescontosItau.IiIIiiiiiiIiiI(""), "".equals(valor21));
            return mapPreferencia;
        } catch (UnicoMensagemUsuarioException ex) {
            return null;
        }

    }

    /**
     * Builds the mobile point-of-sale map for the user's working branch, falling back to
     * Contexto's branch when none is found. Unlike getPreferenciaMap it does not call
     * carregaValores. Most settings are read by branch id, a few by the session. Permissions are
     * merged last, and null is returned on UnicoMensagemUsuarioException.
     */
    public HashMap<String, Object> getPreferenciaPDVMobileMap(Usuario usuarioLogado) {

        try {
            Sessao sessao = Contexto.getInstance().getSessao();

            // The working branch comes from the user record. If that lookup returns null, the
            // Contexto branch is used, so filial is not null below unless both are null.
            Filial filial = FilialRN.getInstance().buscarPorId(usuarioLogado.getIdFilialTrabalho());
            if (filial == null) {
                filial = Contexto.getInstance().getFilial();
            }
            HashMap<String, Object> map = new HashMap<>();

            // Read by the chosen branch's id, with the empty string as default. It is only turned
            // into a flag further down.
            String semvalidationestoqueempedido = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""),
                            "", filial.getId());
            // 0 when the first setting is enabled for the branch; otherwise the second integer
            // setting, defaulting to 18. For example, enabled gives 0, and disabled with nothing
            // stored gives 18.
            int localvendapdventradasistema = PdvConfGlobalRN.getInstance()
                    .isHabilitado(DescontosItau.IiIIiiiiiiIiiI(""),
                            filial.getId())
                            ? 0 : PdvConfGlobalRN.getInstance()
                                    .getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 18,
                                            filial.getId());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), localvendapdventradasistema);
            String usardesconto = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", filial.getId());
            // Same inputs and same formula as in getPreferenciaMap, but evaluated for the working
            // branch.
            boolean gescusto = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.GESTAO_CUSTO_PRECO);
            boolean fpmgesvlrcompra = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 829);
            // Both flags use "".equals, so a null setting yields false rather than an exception.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), "".equals(usardesconto));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "".equals(semvalidationestoqueempedido));
            boolean precoporfilial = ((FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRECO_POR_FILIAL) && !gescusto)
                    || (gescusto && fpmgesvlrcompra));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), precoporfilial);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PRODUTO_EMPRESA));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_ITEM));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PROMOCAO_POR_DIAS_SEMANA));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 37));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), false);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 401));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 799));

            // The negative-stock enum is read from property 75 here, not 1006 as in
            // getPreferenciaMap, and is cast to TipoConfiguracaoEstoqueNegativo.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), (TipoConfiguracaoEstoqueNegativo) PropriedadeRN.getInstance()
                    .getPropriedadeEnum(filial, 75));

            // ****************** PERMISSÕES DE USUARIO ******************
            PreferenciaUsuario usuario = PreferenciaUsuarioRN.getInstance().buscarPorIdUsuario(sessao, usuarioLogado.getId());
            // Only two user preferences are sent here. A null PreferenciaUsuario throws
            // NullPointerException outside the catch.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), usuario.isPermiteAlterarPreco());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), usuario.isPermiteDarBrindes());

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeInt(filial, 500));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 149));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 260));
            // Here property 315 is read for the working branch, not Contexto's branch as in
            // getPreferenciaMap.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 315));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 570));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 571));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 572));

            // The FINANCEIRO_DETALHADO_PEDIDO feature flag, stored as is.
            boolean rotaresoperacionalmobile = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.FINANCEIRO_DETALHADO_PEDIDO);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), rotaresoperacionalmobile);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 194));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 398));

            // Property 35 is stored as a boxed Integer.
            Integer inteiro = PropriedadeRN.getInstance().getPropriedadeInt(filial, 35);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), inteiro);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance()
                    .getPropriedadeBoolean(filial, 479));

            //limite de credito
            boolean preausaaf = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO);
            // LIMITE_CREDITO and LIMITE_CREDITO_FORMA_PGMTO are stored as two separate flags here,
            // whereas getPreferenciaMap folds the second into an OR with another feature.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), preausaaf);
            boolean aedf = FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.LIMITE_CREDITO_FORMA_PGMTO);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), aedf);

            // Property 630 is stored as an int.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 630));

            // All three are read before any is stored, and then put in the order 607, 605, 606.
            boolean propriedade607 = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 607);
            boolean propriedade605 = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 605);
            boolean propriedade606 = PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 606);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), propriedade607);
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), propriedade605);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), propriedade606);

            // Raw string setting for the working branch, empty by default.
            String configuracao = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", filial.getId());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracao);

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 90));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 706));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 954));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 707));

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 714));

            // The 817 enum is stored as the enum object itself, not as text, and no flag is
            // derived from it.
            ComportamentoClienteAtrasoVendas comportamentoClienteAtrasoVendas = (ComportamentoClienteAtrasoVendas) PropriedadeRN.getInstance().getPropriedadeEnum(filial, 817);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), comportamentoClienteAtrasoVendas);

            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 584));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 716));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 800));

            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeInt(filial, 720));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 778));
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 722));
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 659));
            // The PAUTA_PRECO_CADASTRO feature flag, stored as is.
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), FuncionalidadeManager.getInstance().isAtiva(Funcionalidade.PAUTA_PRECO_CADASTRO));

            // Read by the working branch's id with default 0. The reads that follow instead use
            // the session or its branch id.
            int configuracaoInt = PdvConfGlobalRN.getInstance()
                    .getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 0, filial.getId());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracaoInt);
            String configuracao1 = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", sessao);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracao1);
            // Defaults 4 here and 5 on the next read. Both use sessao.getIdFilial(), so they
            // follow the session's branch even when the working branch differs.
            int configuracaoInt1 = PdvConfGlobalRN.getInstance()
                    .getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 4, sessao.getIdFilial());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracaoInt1);
            int configuracaoInt2 = PdvConfGlobalRN.getInstance()
                    .getInt(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), 5, sessao.getIdFilial());
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracaoInt2);
            // Only whether this setting equals the empty string is stored, not its text.
            String configuracao2 = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", sessao);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), "".equals(configuracao2));
            String configuracao3 = PdvConfGlobalRN.getInstance()
                    .getString(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), "", sessao);
            map.put(DescontosItau.IiIIiiiiiiIiiI(""), configuracao3);
            // Property 1111 is the last setting before permissions are merged.
            map.put(PedidoFaturadoEcommerceClimba.IiIIiiiiiiIiiI(""), PropriedadeRN.getInstance().getPropriedadeBoolean(filial, 1111));

            // Permissions go into the same map last, replacing any earlier value under an equal
            // key.
            return getPermissoes(map, usuarioLogado.getIdPerfil());
        } catch (UnicoMensagemUsuarioException ex) {
            return null;
        }
    }

    /**
     * Returns a string of the same length in which each char is XORed with 63 or 76, depending on
     * how far it sits from the end. The Object argument is cast to String, so a non-String throws
     * ClassCastException and null throws NullPointerException. Since XOR undoes itself, applying
     * the method twice returns the input.
     */
    public static String decodificar(Object input) {
        String entrada = (String) input;
        int n = entrada.length();
        // Output buffer of equal length, filled from the last index downward.
        char[] saida = new char[n];
        // do último caractere para o primeiro, aplica XOR alternando as chaves 63 e 76
        int i = n - 1;
        // The last index always takes 63 and keys alternate backwards. For length 3, indexes 2, 1,
        // 0 take 63, 76, 63; for length 4, indexes 3, 2, 1, 0 take 63, 76, 63, 76.
        while (i >= 0) {
            saida[i] = (char) (entrada.charAt(i) ^ 63);
            i--;
            // With an odd length the loop ends after a 63 step, at index 0, so this break stops
            // the 76 step from reading index -1.
            if (i < 0) {
                break;
            }
            saida[i] = (char) (entrada.charAt(i) ^ 76);
            i--;
        }
        // An empty input skips the loop and gives an empty string.
        return new String(saida);
    }


    /**
     * Returns its argument cast to String: null stays null, and any other type throws
     * ClassCastException.
     */
    public static String IiIIiiiiiiIiiI(Object texto) {
        return (String) texto;
    }
}
