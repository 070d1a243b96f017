/*
 * STAND-IN for the company's server: the REST back end that the sales-force app syncs
 * with (base URL http://<ip>:<porta>/api/). The real server is not available, so this small
 * server was written for this project's tests and demos. It is not the real server: it serves
 * only the endpoints the app actually calls, from a small in-memory store loaded from
 * stubs/company-server/data.json.
 *
 * Uses only the JDK's com.sun.net.httpserver and Jackson (jackson-databind 2.9); Java 8 level.
 *
 * Store: records are JSON objects grouped by kind (the top-level keys of data.json, named after
 * the endpoint that serves them, e.g. "Clientes", "Produtos"). Each record carries its change time
 * in the field "_changed" (yyyy-MM-dd HH:mm:ss); fields starting with "_" are never sent. The
 * data/hora queries return the records changed at or after that stamp; deletions are logged per
 * table and served by LogExclusao. Every response carries the header Server-Date
 * (yyyy-MM-dd'T'HH:mm:ss, server local time).
 */
package stubs.companyserver;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import okio.Okio;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class CompanyServer {

    public static final int DEFAULT_PORT = 44681;
    /** Default data file, relative to the repository root. */
    public static final String DEFAULT_DATA = "stubs/company-server/data.json";

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss");
    private static final String CHANGED = "_changed";
    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";

    /** A kind of record: its key fields and the table name its deletions are logged under. */
    private static final class Kind {
        final String name;
        final String table;
        final String[] keys;

        Kind(String name, String table, String... keys) {
            this.name = name;
            this.table = table;
            this.keys = keys;
        }
    }

    private static final Map<String, Kind> KINDS = new LinkedHashMap<String, Kind>();
    /** GET endpoints that just list one kind filtered by data/hora (lower-case name -> kind). */
    private static final Map<String, String> PLAIN = new LinkedHashMap<String, String>();

    private static void kind(String name, String table, String... keys) {
        KINDS.put(name, new Kind(name, table != null ? table : name.toUpperCase(Locale.ROOT), keys));
    }

    static {
        kind("Usuario", null, "US_NOME");
        kind("Filiais", null, "FL_CODIGO");
        kind("ParametrosEspecificos", null, "FILIAL");
        kind("ModuloSistema", null, "MS_USUARIO", "MS_SEQ");
        kind("UsuarioVendedores", "USUVEND", "UV_USUARIO", "UV_VENDEDOR");
        kind("Vendedor", "VENDEDOR", "VO_CODIGO");
        kind("VendedorTabelaPreco", "VENDTBLPRECO", "VT_VENDEDOR", "VT_TBLPRECO");
        kind("VendedorFormaPagamento", "VENDFORMAPGTO", "VF_CODIGO");
        kind("Status", "STATUS", "ST_CODIGO");
        kind("Estados", null, "UF");
        kind("Cidades", null, "UF", "CIDADE");
        kind("TabelasPreco", "TBLPRECO", "TP_CODIGO");
        kind("TabelasPrecoProdutos", "PRECOTBL", "PT_TABELA", "PT_PRODUTO");
        kind("ProdutoPreco", "PRODPRECO", "PP_SEQ", "PP_PRODUTO");
        kind("FormasPagamento", "FORMAPGTO", "FP_CODIGO");
        kind("Prazos", "PRAZOS", "PR_FORMAPGTO", "PR_DIAS");
        kind("Clientes", "CLIENTES", "CL_CODIGO");
        kind("ContasReceber", "CTARECEB", "CR_CONTROLE", "CR_DOC");
        kind("Cheques", "CHEQUES", "CH_CONTROLE");
        kind("Tributacao", "DETLTRIB", "DT_TRIBUTACAO", "DT_UF");
        kind("Produtos", "PRODUTOS", "PR_CODIGO");
        kind("ProdutosFilial", "PRODFILIAL", "PF_FILIAL", "PF_PRODUTO");
        kind("ProdutosFilialGrade", "PRODF_GRADE", "FG_FILIAL", "FG_PRODUTO", "FG_ID1", "FG_ID2");
        kind("Cores", "CORES", "CO_CODIGO");
        kind("Tamanhos", "TAMANHOS", "TM_CODIGO");
        kind("Transportadoras", "TRANSPORTADORAS", "TR_CODIGO");
        kind("Rotas", "ROTAS", "RT_SEQ");
        kind("RotasCliente", "ROTASCLI", "RC_ROTA", "RC_CLIENTE");
        kind("Pracas", "PRACAS", "PC_CODIGO");
        kind("TipoAtividade", "TIPOATIV", "TA_CODIGO");
        kind("Licencas", "LICENCAS", "LI_CODIGO");
        kind("LicencasProdutos", "LICENCAS_PROD", "LP_LICENCA", "LP_PRODUTO");
        kind("ImagensProdutos", "IMG_PRODUTO", "CODIGO");
        kind("Visitas", null, "VT_VENDEDOR", "VT_CLIENTE", "VT_DATA", "VT_HORA");
        // Orders are stored as {PEDIDO:{...}, ITENS:[...]}; the key PE_CODIGO is read from PEDIDO.
        kind("PedidoVo", null, "PE_CODIGO");

        for (String k : Arrays.asList("Filiais", "Vendedor", "VendedorTabelaPreco", "VendedorFormaPagamento",
                "Status", "TabelasPreco", "TabelasPrecoProdutos", "ProdutoPreco", "FormasPagamento", "Clientes",
                "Tributacao", "Produtos", "Cores", "Tamanhos", "Transportadoras", "Rotas", "RotasCliente", "Pracas",
                "TipoAtividade", "Licencas", "LicencasProdutos")) {
            PLAIN.put(k.toLowerCase(Locale.ROOT), k);
        }
    }

    /** Every endpoint name served (lower case), to tell 405 from 404. */
    private static final List<String> ENDPOINTS = Arrays.asList("version", "login", "usuario", "parametrosespecificos",
            "modulosistema", "usuariovendedores", "contasreceber", "cheques", "produtosfilial", "produtosfilialgrade",
            "estadocidadesvo", "formaspagamentovo", "imagensprodutos", "logexclusao", "pedidovo", "statuspedidovo",
            "visitas");

    private static final Comparator<List<Object>> KEY_ORDER = new Comparator<List<Object>>() {
        @Override
        public int compare(List<Object> a, List<Object> b) {
            for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
                int c = compareValues(a.get(i), b.get(i));
                if (c != 0) return c;
            }
            return a.size() - b.size();
        }
    };

    private final ObjectMapper json = new ObjectMapper();
    private final Map<String, TreeMap<List<Object>, Map<String, Object>>> store =
            new LinkedHashMap<String, TreeMap<List<Object>, Map<String, Object>>>();
    /** Deletion log: {table, condition, stamp}. */
    private final List<String[]> exclusions = new ArrayList<String[]>();
    private String version;
    private Object newOrderStatus;
    private HttpServer http;
    private ExecutorService executor;
    private volatile boolean verbose;

    private CompanyServer() {
        for (String k : KINDS.keySet()) {
            store.put(k, new TreeMap<List<Object>, Map<String, Object>>(KEY_ORDER));
        }
    }

    // ------------------------------------------------------------------------------------------
    // Public API
    // ------------------------------------------------------------------------------------------

    /**
     * Starts a server on the given port (0 = any free port) with the default data file:
     * system property "companyserver.data", else stubs/company-server/data.json looked up from the
     * working directory and its parents.
     */
    public static CompanyServer start(int port) throws IOException {
        return start(port, defaultDataFile());
    }

    /** Starts a server on the given port (0 = any free port) with the store loaded from dataFile. */
    public static CompanyServer start(int port, Path dataFile) throws IOException {
        CompanyServer server = new CompanyServer();
        server.load(dataFile);
        server.http = HttpServer.create(new InetSocketAddress(port), 0);
        server.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "company-server");
            t.setDaemon(true);
            return t;
        });
        server.http.setExecutor(server.executor);
        server.http.createContext("/api/", server::handle);
        server.http.start();
        return server;
    }

    /** The port the server listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app uses, on the loopback address: http://127.0.0.1:port/api/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        if (http != null) http.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    /**
     * Adds or replaces (by key) a record of the given kind, as a back office would, stamped now.
     * For "PedidoVo" the record is {PEDIDO:{PE_CODIGO,...}, ITENS:[...]}.
     */
    public synchronized void put(String kind, Map<String, Object> record) {
        Map<String, Object> copy = copyOf(record);
        stripInternal(copy);
        save(kindOf(kind), copy, now());
    }

    /**
     * Removes a record and logs its deletion now (served by LogExclusao under the kind's table).
     * key: the value of a one-field key, or a List of the key values in key order, or a Map
     * field -> value. Returns false when there was no such record.
     */
    public synchronized boolean delete(String kind, Object key) {
        Kind k = kindOf(kind);
        List<Object> keyValues = keyArgument(k, key);
        Map<String, Object> removed = store.get(k.name).remove(keyValues);
        if (removed == null) return false;
        String stamp = now();
        StringBuilder condition = new StringBuilder();
        for (int i = 0; i < k.keys.length; i++) {
            if (i > 0) condition.append(" and ");
            condition.append(k.keys[i]).append('=').append(text(keyValues.get(i)));
        }
        exclusions.add(new String[]{k.table, condition.toString(), stamp});
        if (k.name.equals("PedidoVo")) touchStockOf(removed, stamp);
        return true;
    }

    /** A copy of one record (without internal fields), or null. */
    public synchronized Map<String, Object> get(String kind, Object key) {
        Kind k = kindOf(kind);
        Map<String, Object> r = store.get(k.name).get(keyArgument(k, key));
        return r == null ? null : clean(r);
    }

    /** Copies of all records of a kind, in key order (without internal fields). */
    public synchronized List<Map<String, Object>> list(String kind) {
        return cleanAll(store.get(kindOf(kind).name).values());
    }

    /** Sets the status of a stored order (PE_STATUS, PE_DTSTATUS, PE_HRSTATUS), stamped now. */
    public synchronized void setOrderStatus(int orderCode, int status) {
        Map<String, Object> order = store.get("PedidoVo").get(keyList((long) orderCode));
        if (order == null) throw new IllegalArgumentException("no order " + orderCode);
        Map<String, Object> copy = copyOf(order);
        Map<String, Object> head = map(copy.get("PEDIDO"));
        LocalDateTime now = LocalDateTime.now();
        head.put("PE_STATUS", status);
        head.put("PE_DTSTATUS", now.format(ISO));
        head.put("PE_HRSTATUS", now.format(TIME));
        save(KINDS.get("PedidoVo"), copy, now.format(STAMP));
    }

    /** Logs each request to stderr when true (main turns it on). */
    public void setVerbose(boolean verbose) {
        this.verbose = verbose;
    }

    /** Usage: CompanyServer [port] [data.json]; port defaults to 44681. Runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataFile();
        final CompanyServer server = start(port, data);
        server.setVerbose(true);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Company server stand-in listening on port " + server.port()
                + " (http://<ip>:" + server.port() + "/api/), data " + data.toAbsolutePath());
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------------------------------
    // Loading
    // ------------------------------------------------------------------------------------------

    private static Path defaultDataFile() {
        String property = System.getProperty("companyserver.data");
        if (property != null && !property.isEmpty()) return Paths.get(property);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path candidate = d.resolve(DEFAULT_DATA);
            if (Files.isRegularFile(candidate)) return candidate;
        }
        return dir.resolve(DEFAULT_DATA);
    }

    @SuppressWarnings("unchecked")
    private synchronized void load(Path dataFile) throws IOException {
        Map<String, Object> data = json.readValue(dataFile.toFile(), LinkedHashMap.class);
        version = String.valueOf(data.get("version"));
        newOrderStatus = data.containsKey("newOrderStatus") ? data.get("newOrderStatus") : 1;
        String changed = data.containsKey("changed") ? String.valueOf(data.get("changed")) : now();
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String name = e.getKey();
            if (name.startsWith("_") || name.equals("version") || name.equals("changed") || name.equals("newOrderStatus")) {
                continue;
            }
            Kind k = KINDS.get(name);
            if (k == null) throw new IOException(dataFile + ": unknown kind \"" + name + "\"");
            for (Object o : (List<Object>) e.getValue()) {
                Map<String, Object> r = map(o);
                String stamp = r.containsKey(CHANGED) ? String.valueOf(r.get(CHANGED)) : changed;
                save(k, r, stamp);
            }
        }
    }

    // ------------------------------------------------------------------------------------------
    // HTTP
    // ------------------------------------------------------------------------------------------

    /** An answer: status, and a body (serialized as JSON unless it is a text error). */
    private static final class Reply {
        final int status;
        final Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    /** A request the server refuses; the message is the (text) response body. */
    private static final class Refused extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static Refused bad(String message) {
        return new Refused(400, message);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status;
        byte[] bytes;
        String type = JSON;
        String method = exchange.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = exchange.getRequestURI().getRawPath();
        // Stamped before the store is read: a change made while the answer is written is then
        // newer than this date and comes with the next data/hora query.
        String serverDate = LocalDateTime.now().format(ISO);
        try {
            byte[] body = Okio.buffer(Okio.source(exchange.getRequestBody())).readByteArray();
            Reply reply = route(method, path, parseQuery(exchange.getRequestURI().getRawQuery()), body);
            status = reply.status;
            bytes = reply.body == null ? null : json.writeValueAsBytes(reply.body);
        } catch (Refused e) {
            status = e.status;
            bytes = e.getMessage().getBytes(StandardCharsets.UTF_8);
            type = TEXT;
        } catch (Exception e) {
            status = 500;
            bytes = ("Erro interno: " + e).getBytes(StandardCharsets.UTF_8);
            type = TEXT;
        }
        if (verbose) {
            System.err.println(LocalDateTime.now().format(STAMP) + " " + method + " " + exchange.getRequestURI() + " -> " + status);
        }
        exchange.getResponseHeaders().set("Server-Date", serverDate);
        try {
            if (bytes == null) {
                exchange.sendResponseHeaders(status, -1);
            } else {
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized Reply route(String method, String rawPath, Map<String, String> q, byte[] body) {
        String rest = rawPath.substring("/api/".length());
        while (rest.endsWith("/")) rest = rest.substring(0, rest.length() - 1);
        String[] parts = rest.split("/");
        String name = decode(parts[0]).toLowerCase(Locale.ROOT);

        if (parts.length == 2 && name.equals("clientes")) {
            if (!method.equals("PUT")) throw new Refused(405, "Método não permitido: " + method);
            return putCliente(decode(parts[1]), body);
        }
        if (parts.length != 1) throw new Refused(404, "Recurso não encontrado: " + rawPath);

        if (method.equals("GET")) {
            String plain = PLAIN.get(name);
            if (plain != null) return ok(changedSince(plain, since(q)));
            switch (name) {
                case "version":
                    return ok(version);
                case "login":
                    return ok(login(need(q, "login"), q.get("senha")));
                case "usuario":
                    return ok(where("Usuario", "US_NOME", need(q, "login")));
                case "parametrosespecificos":
                    return ok(where("ParametrosEspecificos", "FILIAL", integer(q, "filial")));
                case "modulosistema":
                    return ok(where("ModuloSistema", "MS_USUARIO", need(q, "usuario")));
                case "usuariovendedores":
                    return ok(where("UsuarioVendedores", "UV_USUARIO", need(q, "usuario")));
                case "contasreceber":
                    return ok(receivables("ContasReceber", "CR_SALDO", q));
                case "cheques":
                    return ok(receivables("Cheques", "CH_SALDO", q));
                case "produtosfilial":
                    return ok(branchStock(q));
                case "produtosfilialgrade":
                    return ok(grades(q));
                case "estadocidadesvo":
                    return ok(statesWithCities(since(q)));
                case "formaspagamentovo":
                    return ok(paymentFormsWithTerms(since(q)));
                case "imagensprodutos":
                    return ok(images(q));
                case "logexclusao":
                    return ok(deletedSince(need(q, "tabela"), since(q)));
                case "pedidovo":
                    return ok(where("PedidoVo", "PE_USUARIO", need(q, "usuario")));
                case "statuspedidovo":
                    return ok(orderStatuses(since(q)));
                default:
                    break;
            }
        } else if (method.equals("POST")) {
            switch (name) {
                case "clientes":
                    return postCliente(body);
                case "pedidovo":
                    return postPedido(body);
                case "visitas":
                    return postVisita(body);
                default:
                    break;
            }
        }
        if (PLAIN.containsKey(name) || ENDPOINTS.contains(name)) {
            throw new Refused(405, "Método não permitido: " + method + " " + parts[0]);
        }
        throw new Refused(404, "Recurso não encontrado: " + rawPath);
    }

    private static Reply ok(Object body) {
        return new Reply(200, body);
    }

    // ------------------------------------------------------------------------------------------
    // GET endpoints
    // ------------------------------------------------------------------------------------------

    /** Records of a kind changed at or after since (all when since is null), in key order. */
    private List<Map<String, Object>> changedSince(String kind, String since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.get(kind).values()) {
            if (isChanged(r, since)) out.add(clean(r));
        }
        return out;
    }

    /** Records of a kind whose field equals value (for PedidoVo the field is read from PEDIDO). */
    private List<Map<String, Object>> where(String kind, String field, Object value) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : store.get(kind).values()) {
            Map<String, Object> fields = kind.equals("PedidoVo") ? map(r.get("PEDIDO")) : r;
            if (sameValue(fields.get(field), value)) out.add(clean(r));
        }
        return out;
    }

    /** The user, when login and password match; an empty list otherwise (the app then says "login inválido"). */
    private List<Map<String, Object>> login(String login, String password) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        Map<String, Object> user = store.get("Usuario").get(keyList(login));
        if (user != null && password != null && password.equals(String.valueOf(user.get("US_SENHA")))) {
            out.add(clean(user));
        }
        return out;
    }

    /** Receivables or cheques changed since; on the first sync only those with an open balance. */
    private List<Map<String, Object>> receivables(String kind, String balanceField, Map<String, String> q) {
        List<Map<String, Object>> out = changedSince(kind, since(q));
        if (bool(q, "primeiraSincronizacao")) {
            for (Iterator<Map<String, Object>> it = out.iterator(); it.hasNext(); ) {
                Object balance = it.next().get(balanceField);
                if (balance instanceof Number && ((Number) balance).doubleValue() <= 0) it.remove();
            }
        }
        return out;
    }

    /**
     * Stock per branch changed since. With estoqueDisponivel=true PF_ATUAL is the available stock:
     * stock minus the quantities of stored orders of that branch still in the new-order status.
     */
    private List<Map<String, Object>> branchStock(Map<String, String> q) {
        List<Map<String, Object>> out = changedSince("ProdutosFilial", since(q));
        if (bool(q, "estoqueDisponivel")) {
            for (Map<String, Object> r : out) {
                Object stock = r.get("PF_ATUAL");
                if (stock instanceof Number) {
                    r.put("PF_ATUAL", ((Number) stock).doubleValue() - reserved(r.get("PF_FILIAL"), r.get("PF_PRODUTO")));
                }
            }
        }
        return out;
    }

    private double reserved(Object branch, Object product) {
        double total = 0;
        for (Map<String, Object> order : store.get("PedidoVo").values()) {
            Map<String, Object> head = map(order.get("PEDIDO"));
            if (!sameValue(head.get("PE_STATUS"), newOrderStatus) || !sameValue(head.get("PE_FILIAL"), branch)) continue;
            for (Object o : list(order.get("ITENS"))) {
                Map<String, Object> item = map(o);
                if (sameValue(item.get("PI_PRODUTO"), product) && item.get("PI_QUANTIDADE") instanceof Number) {
                    total += ((Number) item.get("PI_QUANTIDADE")).doubleValue();
                }
            }
        }
        return total;
    }

    /** Grades changed since, of one branch (filial) when given, paged by nroRegistros/offSet. */
    private List<Map<String, Object>> grades(Map<String, String> q) {
        List<Map<String, Object>> all = changedSince("ProdutosFilialGrade", since(q));
        if (q.containsKey("filial")) {
            Integer branch = integer(q, "filial");
            for (Iterator<Map<String, Object>> it = all.iterator(); it.hasNext(); ) {
                if (!sameValue(it.next().get("FG_FILIAL"), branch)) it.remove();
            }
        }
        int offset = q.containsKey("offSet") ? integer(q, "offSet") : 0;
        int count = q.containsKey("nroRegistros") ? integer(q, "nroRegistros") : Integer.MAX_VALUE;
        if (offset < 0 || count < 0) throw bad("offSet/nroRegistros inválidos");
        int from = Math.min(offset, all.size());
        int to = (int) Math.min((long) from + count, all.size());
        return new ArrayList<Map<String, Object>>(all.subList(from, to));
    }

    /** [{UF:{UF,DESCRICAO}, CIDADES:[{UF,CIDADE}]}] for states changed or with cities changed since. */
    private List<Map<String, Object>> statesWithCities(String since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> state : store.get("Estados").values()) {
            List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
            for (Map<String, Object> city : store.get("Cidades").values()) {
                if (sameValue(city.get("UF"), state.get("UF")) && isChanged(city, since)) cities.add(clean(city));
            }
            if (isChanged(state, since) || !cities.isEmpty()) {
                Map<String, Object> block = new LinkedHashMap<String, Object>();
                block.put("UF", clean(state));
                block.put("CIDADES", cities);
                out.add(block);
            }
        }
        return out;
    }

    /** [{FORMAPGTO, PRAZOS}] for forms changed or with terms changed since; PRAZOS lists all the form's terms. */
    private List<Map<String, Object>> paymentFormsWithTerms(String since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> form : store.get("FormasPagamento").values()) {
            List<Map<String, Object>> terms = new ArrayList<Map<String, Object>>();
            boolean changed = isChanged(form, since);
            for (Map<String, Object> term : store.get("Prazos").values()) {
                if (sameValue(term.get("PR_FORMAPGTO"), form.get("FP_CODIGO"))) {
                    terms.add(clean(term));
                    changed |= isChanged(term, since);
                }
            }
            if (changed) {
                Map<String, Object> block = new LinkedHashMap<String, Object>();
                block.put("FORMAPGTO", clean(form));
                block.put("PRAZOS", terms);
                out.add(block);
            }
        }
        return out;
    }

    /**
     * With ini/end: the images whose CODIGO is in [ini, end], with IMAGEM (base64). Otherwise the
     * codes of the images changed since data/hora, ascending: [{CODIGO}].
     */
    private List<Map<String, Object>> images(Map<String, String> q) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (q.containsKey("ini") || q.containsKey("end")) {
            long ini = q.containsKey("ini") ? integer(q, "ini") : Long.MIN_VALUE;
            long end = q.containsKey("end") ? integer(q, "end") : Long.MAX_VALUE;
            for (Map<String, Object> img : store.get("ImagensProdutos").values()) {
                long code = ((Number) img.get("CODIGO")).longValue();
                if (code >= ini && code <= end) out.add(clean(img));
            }
        } else {
            for (Map<String, Object> img : changedSince("ImagensProdutos", since(q))) {
                Map<String, Object> code = new LinkedHashMap<String, Object>();
                code.put("CODIGO", img.get("CODIGO"));
                out.add(code);
            }
        }
        return out;
    }

    /** Conditions of the records of a table deleted at or after since, e.g. ["PT_TABELA=1 and PT_PRODUTO=9"]. */
    private List<String> deletedSince(String table, String since) {
        List<String> out = new ArrayList<String>();
        for (String[] e : exclusions) {
            if (e[0].equalsIgnoreCase(table.trim()) && (since == null || e[2].compareTo(since) >= 0)) out.add(e[1]);
        }
        return out;
    }

    /** [{PE_CODIGO, PE_STATUS, PE_DTSTATUS, PE_HRSTATUS}] of the stored orders changed since. */
    private List<Map<String, Object>> orderStatuses(String since) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> order : store.get("PedidoVo").values()) {
            if (!isChanged(order, since)) continue;
            Map<String, Object> head = map(order.get("PEDIDO"));
            Map<String, Object> status = new LinkedHashMap<String, Object>();
            for (String f : Arrays.asList("PE_CODIGO", "PE_STATUS", "PE_DTSTATUS", "PE_HRSTATUS")) {
                status.put(f, head.get(f));
            }
            out.add(status);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------
    // POST / PUT endpoints
    // ------------------------------------------------------------------------------------------

    /** Stores a new customer under a new CL_CODIGO (any code sent is ignored) and answers it (201). */
    private Reply postCliente(byte[] body) {
        Map<String, Object> c = readObject(body, "cliente");
        checkCliente(c);
        c.put("CL_CODIGO", nextCode("Clientes", "CL_CODIGO"));
        defaultCliente(c);
        save(KINDS.get("Clientes"), c, now());
        return new Reply(201, clean(c));
    }

    /** Updates the customer CL_CODIGO=id with the fields sent; answers 204 with no body. */
    private Reply putCliente(String id, byte[] body) {
        long code;
        try {
            code = Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            throw bad("Código de cliente inválido: " + id);
        }
        Map<String, Object> existing = store.get("Clientes").get(keyList(code));
        if (existing == null) throw new Refused(404, "Cliente " + code + " não encontrado.");
        Map<String, Object> c = copyOf(existing);
        c.putAll(readObject(body, "cliente"));
        c.put("CL_CODIGO", existing.get("CL_CODIGO"));
        checkCliente(c);
        defaultCliente(c);
        save(KINDS.get("Clientes"), c, now());
        return new Reply(204, null);
    }

    private void checkCliente(Map<String, Object> c) {
        if (blank(c.get("CL_NOME"))) throw bad("Cliente sem nome (CL_NOME).");
        Object seller = c.get("CL_VENDEDOR");
        if (seller != null && store.get("Vendedor").get(keyList(seller)) == null) {
            throw bad("Vendedor " + text(seller) + " não cadastrado.");
        }
    }

    private static void defaultCliente(Map<String, Object> c) {
        if (blank(c.get("CL_INATIVO"))) c.put("CL_INATIVO", "N");
        if (blank(c.get("CL_TIPO"))) c.put("CL_TIPO", "C");
        if (c.get("CL_PAIS") == null) c.put("CL_PAIS", 1058);
        if (blank(c.get("CL_DATAFICHA"))) c.put("CL_DATAFICHA", now());
    }

    /**
     * Stores an order {PEDIDO, ITENS} under a new PE_CODIGO, in the new-order status (both are the
     * server's to set), and answers it (201). An order already received with the same PE_IDMOBILE is answered again (200) instead.
     */
    private Reply postPedido(byte[] body) {
        Map<String, Object> vo = readObject(body, "pedido");
        if (!(vo.get("PEDIDO") instanceof Map)) throw bad("Pedido sem cabeçalho (PEDIDO).");
        Map<String, Object> head = map(vo.get("PEDIDO"));
        List<Object> items = vo.get("ITENS") instanceof List ? list(vo.get("ITENS")) : Collections.emptyList();
        if (items.isEmpty()) throw bad("Pedido sem itens.");
        Object client = head.get("PE_CLIENTE");
        if (client == null || store.get("Clientes").get(keyList(client)) == null) {
            throw bad("Cliente " + text(client) + " não cadastrado.");
        }
        for (int i = 0; i < items.size(); i++) {
            if (!(items.get(i) instanceof Map)) throw bad("Item " + (i + 1) + " inválido.");
            Map<String, Object> item = map(items.get(i));
            Object product = item.get("PI_PRODUTO");
            if (product == null || store.get("Produtos").get(keyList(product)) == null) {
                throw bad("Item " + (i + 1) + ": produto " + text(product) + " não cadastrado.");
            }
            Object qty = item.get("PI_QUANTIDADE");
            if (!(qty instanceof Number) || ((Number) qty).doubleValue() <= 0) {
                throw bad("Item " + (i + 1) + ": quantidade inválida.");
            }
        }
        if (!blank(head.get("PE_IDMOBILE"))) {
            for (Map<String, Object> order : store.get("PedidoVo").values()) {
                if (sameValue(map(order.get("PEDIDO")).get("PE_IDMOBILE"), head.get("PE_IDMOBILE"))) {
                    return ok(clean(order));
                }
            }
        }
        int code = nextCode("PedidoVo", "PE_CODIGO");
        LocalDateTime now = LocalDateTime.now();
        head.put("PE_CODIGO", code);
        head.put("PE_STATUS", newOrderStatus);
        head.put("PE_DTSTATUS", now.format(ISO));
        head.put("PE_HRSTATUS", now.format(TIME));
        for (int i = 0; i < items.size(); i++) {
            Map<String, Object> item = map(items.get(i));
            item.put("PI_PEDIDO", code);
            if (item.get("PI_SEQ") == null) item.put("PI_SEQ", i + 1);
            if (item.get("GRADES") == null) item.put("GRADES", new ArrayList<Object>());
        }
        Map<String, Object> order = new LinkedHashMap<String, Object>();
        order.put("PEDIDO", head);
        order.put("ITENS", items);
        save(KINDS.get("PedidoVo"), order, now.format(STAMP));
        return new Reply(201, clean(order));
    }

    /** Stores a visit (key: seller, customer, date, time) and answers it (201). */
    private Reply postVisita(byte[] body) {
        Map<String, Object> v = readObject(body, "visita");
        for (String f : KINDS.get("Visitas").keys) {
            if (blank(v.get(f))) throw bad("Visita sem " + f + ".");
        }
        if (store.get("Clientes").get(keyList(v.get("VT_CLIENTE"))) == null) {
            throw bad("Cliente " + text(v.get("VT_CLIENTE")) + " não cadastrado.");
        }
        save(KINDS.get("Visitas"), v, now());
        return new Reply(201, clean(v));
    }

    // ------------------------------------------------------------------------------------------
    // Store helpers
    // ------------------------------------------------------------------------------------------

    private void save(Kind k, Map<String, Object> record, String stamp) {
        record.put(CHANGED, stamp);
        store.get(k.name).put(keyOf(k, record), record);
        if (k.name.equals("PedidoVo")) touchStockOf(record, stamp);
    }

    /** An order changes the available stock of its products: restamp their ProdutosFilial rows. */
    private void touchStockOf(Map<String, Object> order, String stamp) {
        Object branch = map(order.get("PEDIDO")).get("PE_FILIAL");
        for (Object o : list(order.get("ITENS"))) {
            Map<String, Object> stock = store.get("ProdutosFilial").get(keyList(branch, map(o).get("PI_PRODUTO")));
            if (stock != null) stock.put(CHANGED, stamp);
        }
    }

    private static List<Object> keyOf(Kind k, Map<String, Object> record) {
        Map<String, Object> fields = k.name.equals("PedidoVo") ? map(record.get("PEDIDO")) : record;
        if (fields == null) throw new IllegalArgumentException(k.name + " record without PEDIDO");
        Object[] values = new Object[k.keys.length];
        for (int i = 0; i < k.keys.length; i++) {
            values[i] = fields.get(k.keys[i]);
            if (values[i] == null) throw new IllegalArgumentException(k.name + " record without key field " + k.keys[i]);
        }
        return keyList(values);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> keyArgument(Kind k, Object key) {
        List<Object> values;
        if (key instanceof Map) {
            values = new ArrayList<Object>();
            for (String f : k.keys) values.add(((Map<String, Object>) key).get(f));
        } else if (key instanceof List) {
            values = new ArrayList<Object>((List<Object>) key);
        } else if (key instanceof Object[]) {
            values = Arrays.asList((Object[]) key);
        } else {
            values = Collections.singletonList(key);
        }
        if (values.size() != k.keys.length) {
            throw new IllegalArgumentException(k.name + " key is " + Arrays.toString(k.keys) + ", got " + values);
        }
        return keyList(values.toArray());
    }

    private static List<Object> keyList(Object... values) {
        List<Object> out = new ArrayList<Object>();
        for (Object v : values) out.add(normalize(v));
        return out;
    }

    private int nextCode(String kind, String field) {
        long max = 0;
        for (Map<String, Object> r : store.get(kind).values()) {
            Map<String, Object> fields = kind.equals("PedidoVo") ? map(r.get("PEDIDO")) : r;
            Object v = fields.get(field);
            if (v instanceof Number) max = Math.max(max, ((Number) v).longValue());
        }
        return (int) (max + 1);
    }

    private static Kind kindOf(String name) {
        Kind k = KINDS.get(name);
        if (k == null) {
            for (Kind c : KINDS.values()) {
                if (c.name.equalsIgnoreCase(name)) return c;
            }
            throw new IllegalArgumentException("unknown kind " + name + "; known: " + KINDS.keySet());
        }
        return k;
    }

    private static boolean isChanged(Map<String, Object> record, String since) {
        return since == null || String.valueOf(record.get(CHANGED)).compareTo(since) >= 0;
    }

    private static List<Map<String, Object>> cleanAll(Collection<Map<String, Object>> records) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> r : records) out.add(clean(r));
        return out;
    }

    /** A deep copy without the internal ("_") fields. */
    private static Map<String, Object> clean(Map<String, Object> record) {
        Map<String, Object> copy = copyOf(record);
        stripInternal(copy);
        return copy;
    }

    private static void stripInternal(Map<String, Object> record) {
        for (Iterator<String> it = record.keySet().iterator(); it.hasNext(); ) {
            if (it.next().startsWith("_")) it.remove();
        }
    }

    /** A deep copy of a record (maps and lists copied; scalars are immutable). */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> copyOf(Map<String, Object> record) {
        return (Map<String, Object>) deepCopy(record);
    }

    @SuppressWarnings("unchecked")
    private static Object deepCopy(Object o) {
        if (o instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet()) {
                copy.put(e.getKey(), deepCopy(e.getValue()));
            }
            return copy;
        }
        if (o instanceof Collection) {
            List<Object> copy = new ArrayList<Object>();
            for (Object e : (Collection<Object>) o) copy.add(deepCopy(e));
            return copy;
        }
        return o;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object o) {
        return o instanceof List ? (List<Object>) o : Collections.emptyList();
    }

    // ------------------------------------------------------------------------------------------
    // Values, query and body parsing
    // ------------------------------------------------------------------------------------------

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }

    /** Integral numbers become Long so that 5, 5L and 5.0 are the same key. */
    private static Object normalize(Object v) {
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9e15) return ((Number) v).longValue();
            return d;
        }
        return v;
    }

    private static int compareValues(Object a, Object b) {
        a = normalize(a);
        b = normalize(b);
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a.toString().compareTo(b.toString());
    }

    private static boolean sameValue(Object a, Object b) {
        if (a == null || b == null) return a == null && b == null;
        return compareValues(a, b) == 0;
    }

    private static String text(Object v) {
        return String.valueOf(normalize(v));
    }

    private static boolean blank(Object v) {
        return v == null || v.toString().trim().isEmpty();
    }

    /** The data/hora stamp as "yyyy-MM-dd HH:mm:ss", or null (no filter) when data is absent. */
    private static String since(Map<String, String> q) {
        String date = q.get("data");
        if (date == null || date.trim().isEmpty()) return null;
        String time = q.get("hora");
        if (time == null || time.trim().isEmpty()) time = "00:00:00";
        date = date.trim();
        time = time.trim();
        if (time.matches("\\d{2}:\\d{2}")) time += ":00";
        if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !time.matches("\\d{2}:\\d{2}:\\d{2}")) {
            throw bad("Parâmetros data/hora inválidos: " + date + " " + time);
        }
        return date + " " + time;
    }

    private static String need(Map<String, String> q, String name) {
        String v = q.get(name);
        if (v == null || v.isEmpty()) throw bad("Parâmetro obrigatório ausente: " + name);
        return v;
    }

    private static Integer integer(Map<String, String> q, String name) {
        String v = need(q, name);
        try {
            return Integer.valueOf(v.trim());
        } catch (NumberFormatException e) {
            throw bad("Parâmetro " + name + " inválido: " + v);
        }
    }

    private static boolean bool(Map<String, String> q, String name) {
        return "true".equalsIgnoreCase(q.get(name));
    }

    /** Parses a query string; empty parts (e.g. a leading '&') are skipped. */
    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> q = new LinkedHashMap<String, String>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = decode(eq < 0 ? part : part.substring(0, eq));
            String value = eq < 0 ? "" : decode(part.substring(eq + 1));
            if (!name.isEmpty()) q.put(name, value);
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            throw bad("Codificação inválida: " + s);
        }
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> readObject(byte[] body, String what) {
        Object parsed;
        try {
            parsed = body.length == 0 ? null : json.readValue(body, Object.class);
        } catch (IOException e) {
            String message = String.valueOf(e.getMessage());
            int eol = message.indexOf('\n');
            throw bad("JSON inválido (" + what + "): " + (eol < 0 ? message : message.substring(0, eol)));
        }
        if (!(parsed instanceof Map)) throw bad("Corpo da requisição deve ser um objeto JSON (" + what + ").");
        Map<String, Object> m = (Map<String, Object>) parsed;
        keepColumns(m);
        return m;
    }

    /**
     * Keeps only the server's column fields (upper-case names such as CL_NOME, PEDIDO, GRADES), at
     * every level; drops what the app's beans add when serialized (e.g. "tabela", "id").
     */
    @SuppressWarnings("unchecked")
    private static void keepColumns(Object o) {
        if (o instanceof Map) {
            for (Iterator<Map.Entry<String, Object>> it = ((Map<String, Object>) o).entrySet().iterator(); it.hasNext(); ) {
                Map.Entry<String, Object> e = it.next();
                if (!e.getKey().matches("[A-Z][A-Z0-9_]*")) it.remove();
                else keepColumns(e.getValue());
            }
        } else if (o instanceof List) {
            for (Object e : (List<Object>) o) keepColumns(e);
        }
    }
}
