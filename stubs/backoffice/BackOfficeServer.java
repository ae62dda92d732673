package backoffice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Stands in for the app's back-office server, which can't be had here: its sync web service
 * ({@code //AskiWS/MainSyncService.svc/<Method>}, or {@code /JalvaVioMobileAPI/<Method>}), its
 * token endpoint ({@code /askiws/api/token}, {@code /JalvaVioMobileAPI/api/token}) and the update
 * service ({@code /api/MobileUpdate/...}). It listens on 127.0.0.1 only and answers each method
 * from the files of its data folder and the request:
 * <ul>
 * <li>{@code accounts.dat}: user~password~phone~must reset~locked~POD route~former passwords; the token endpoint,
 * RequestVerificationCode (prints a one-time code on the console, which the token endpoint takes
 * once) and ResetMyPassword (stores the new password) work on it;</li>
 * <li>{@code master/}: the master data files in the app's formats; GetMainData 300 zips them for the
 * user (or for the user driving the POD route asked for), with only the customers that
 * {@code assignments.dat} puts on the user's route, the media
 * list of {@code media/} and a POD user-count file that grants no licence;</li>
 * <li>{@code uploads/<user>/}: each SendDataByStream upload unpacked; GetMainData 350 confirms
 * exactly the activities (mobile numbers) these uploads hold;</li>
 * <li>{@code media/} (GetMedia), {@code reports/} (ReportCopy), {@code documents/} (DocumentCopy,
 * GenericCopy), {@code messages/<user>.dat} (GetMainData 75, each message sent once),
 * {@code credit.dat} (GetCreditBalance, CreditAllocation), {@code invoices/}
 * (SearchBackupInvoices), {@code server.properties} (GetClientParameters, the update check).</li>
 * <li>card transactions (CreditCardTransaction, QueryTransactionStatus), kept while it runs: each one's
 * RedirectURL is its card entry page here, {@code /card/<RequestUUID>}, which approves or declines
 * the card typed there; the status answered is what was done on that page.</li>
 * </ul>
 * It grants no licence and produces no 401: any token it issued, or none, is accepted.
 *
 * <p>Start: {@code java -cp target/classes backoffice.BackOfficeServer <port> [data folder]}
 * (the data folder defaults to {@code stubs/backoffice/data}; uploads and password changes are
 * written into it).
 */
public final class BackOfficeServer {

    private static final String WS_PREFIX = "/MainSyncService.svc/";
    private static final String API_PREFIX = "/JalvaVioMobileAPI/";
    /** The licences the stand-in grants to the POD user-count check: none. */
    private static final int GRANTED_LICENCES = 0;
    /** The card entry page of a card transaction: {@code /card/<RequestUUID>}. */
    private static final String CARD_PAGE = "/card/";

    private final Path data;
    private final PrintStream console;
    private final SecureRandom random = new SecureRandom();
    /** Verification request id → {user, code}; a code is taken once. */
    private final Map<String, String[]> pendingCodes = new ConcurrentHashMap<>();
    /** Issued token → user. */
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final AtomicInteger uploadCount = new AtomicInteger();
    /** RequestUUID → the card transaction opened under it. */
    private final Map<String, CardTransaction> cardTransactions = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService executor;

    public BackOfficeServer(Path data, PrintStream console) {
        this.data = data;
        this.console = console;
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java -cp target/classes backoffice.BackOfficeServer <port> [data folder]");
            System.exit(2);
        }
        Path data = Paths.get(args.length > 1 ? args[1] : "stubs/backoffice/data");
        BackOfficeServer server = new BackOfficeServer(data, System.out);
        int port = server.start(Integer.parseInt(args[0]));
        System.out.println("back-office stand-in on http://127.0.0.1:" + port + " with data from " + data.toAbsolutePath());
    }

    /** Starts listening on 127.0.0.1 and the port (0: a free one); returns the port. */
    public synchronized int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.start();
        return http.getAddress().getPort();
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            String lower = path.toLowerCase(Locale.ROOT);
            Reply reply;
            if (lower.endsWith("/api/token")) {
                reply = token(new String(body, StandardCharsets.UTF_8));
            } else if (lower.endsWith("/api/mobileupdate/need-to-update")) {
                reply = updateCheck(Json.parseObject(new String(body, StandardCharsets.UTF_8)));
            } else if (lower.endsWith("/api/mobileupdate/has-updated")) {
                reply = Reply.json("{}");
            } else if (lower.startsWith(CARD_PAGE)) {
                reply = cardPage(path.substring(CARD_PAGE.length()), exchange.getRequestMethod(), new String(body, StandardCharsets.UTF_8));
            } else {
                String call = methodPart(path);
                if (call == null) {
                    reply = Reply.status(404, "<Message>No such service: " + path + "</Message>");
                } else {
                    String[] parts = call.split("/");
                    console.println(exchange.getRequestMethod() + " " + parts[0]);
                    reply = method(parts, body, exchange);
                }
            }
            send(exchange, reply);
        } catch (RuntimeException | IOException e) {
            e.printStackTrace(console);
            send(exchange, Reply.status(500, "<Message>" + e + "</Message>"));
        }
    }

    /** "GetMainData" from "//AskiWS/MainSyncService.svc/GetMainData" or "/JalvaVioMobileAPI/GetMainData". */
    private static String methodPart(String path) {
        int ws = path.indexOf(WS_PREFIX);
        if (ws >= 0) {
            return path.substring(ws + WS_PREFIX.length());
        }
        int api = path.indexOf(API_PREFIX);
        if (api >= 0) {
            return path.substring(api + API_PREFIX.length());
        }
        return null;
    }

    private Reply method(String[] parts, byte[] body, HttpExchange exchange) throws IOException {
        if (parts[0].equals("SendDataByStream")) {
            return sendDataByStream(body);
        }
        Map<String, Object> request = Json.parseObject(new String(body, StandardCharsets.UTF_8));
        Map<String, Object> syncParams = Json.object(request, "syncParams");
        switch (parts[0]) {
            case "ServerPing":
            case "UpdateDeviceId":
                return Reply.text("OK");
            case "SendLocation":
                return Reply.json(Json.of("SendLocationResult", "OK"));
            case "GetClientParameters":
                return clientParameters();
            case "RequestVerificationCode":
                if (!syncParams.containsKey("UniqueDeviceID") || !syncParams.containsKey("ExtraID")) {
                    // The code is sent only to a device that says which it is.
                    return Reply.json(Json.of("success", false, "sendCodeUUID", "", "errorMessage", "The request carries no syncParams"));
                }
                return requestVerificationCode(Json.object(request, "sendSmsCodeParams"));
            case "ResetMyPassword":
                return resetMyPassword(Json.object(request, "resetPasswordParams"));
            case "GetMainData":
                return mainData(syncParams);
            case "GetPODRouteData":
                return podRouteData(Json.text(syncParams, "UserIDOut"));
            case "GetMedia":
                return media(Json.text(request, "RequestData"), exchange.getRequestHeaders().getFirst("ASKI-FromByte"));
            case "SearchCust":
                return searchCustomers(Json.text(request, "SearchString"));
            case "SearchCityStreets":
                return cityStreets(parts.length > 1 ? parts[1] : Json.text(request, "CityCode"),
                        parts.length > 2 ? parts[2] : Json.text(request, "SearchString"));
            case "GetExtraCustData":
                return extraCustomerData(Json.text(syncParams, "UserIDOut"), Json.text(request, "CustID"));
            case "ReportCopy":
                return storedFile(new String[]{"reports/" + Json.text(request, "CustomerIDOut") + "/" + Json.text(request, "ReportIdOut") + ".pdf",
                        "reports/" + Json.text(request, "ReportIdOut") + ".pdf"});
            case "DocumentCopy":
                return storedFile(new String[]{"documents/" + Json.text(request, "InvoiceIdOut") + ".pdf"});
            case "GenericCopy":
                return genericCopy(Json.text(request, "EntityType"), Json.text(request, "EntityID"), Json.text(request, "EntityID2"));
            case "SearchBackupInvoices":
                return historicalInvoices(Json.text(request, "CustID"), Json.text(request, "fromDate"), Json.text(request, "ToDate"));
            case "GetCreditBalance":
                return creditBalance(Json.object(request, "transactionRequestData"));
            case "CreditAllocation":
                return creditAllocation(Json.object(request, "transactionRequestData"));
            case "InvoiceAllocation":
                return invoiceAllocation(request, new String(body, StandardCharsets.UTF_8));
            case "CreditCardTransaction":
                return openCardTransaction(Json.object(request, "transactionRequestData"), exchange.getRequestHeaders().getFirst("Host"));
            case "QueryTransactionStatus":
                return cardTransactionStatus(Json.object(request, "transactionIDs"));
            default:
                return Reply.status(404, "<Message>The method " + parts[0] + " is not served here</Message>");
        }
    }

    // ------------------------------------------------------------------ accounts and login

    /** user~password~phone~must reset~locked~POD route~former passwords */
    private synchronized List<String[]> accounts() throws IOException {
        return rows(data.resolve("accounts.dat"));
    }

    private String[] account(String user) throws IOException {
        for (String[] a : accounts()) {
            if (a[0].equalsIgnoreCase(user.trim())) {
                return a;
            }
        }
        return null;
    }

    private synchronized void saveAccount(String[] changed) throws IOException {
        Path file = data.resolve("accounts.dat");
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            String[] a = line.split("~", -1);
            out.add(!line.startsWith("#") && a[0].equalsIgnoreCase(changed[0]) ? String.join("~", changed) : line);
        }
        Files.write(file, out, StandardCharsets.UTF_8);
    }

    private Reply token(String form) throws IOException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String userName = fields.getOrDefault("username", "");
        String password = fields.getOrDefault("password", "");
        String[] account;
        String[] pending = pendingCodes.get(userName);
        if (pending != null) {
            // A verification request id and its code: taken once.
            if (!pending[1].equals(password)) {
                return Reply.status(400, Json.of("error", "invalid_grant", "error_description", "The verification code is incorrect."));
            }
            pendingCodes.remove(userName);
            account = account(pending[0]);
        } else {
            account = account(userName);
            if (account == null || !account[1].equals(password)) {
                console.println("token: refused " + userName);
                return Reply.status(400, Json.of("error", "invalid_grant", "error_description", "The user name or password is incorrect."));
            }
        }
        if ("1".equals(account[4])) {
            return Reply.status(400, Json.of("error", "invalid_grant", "error_description", "User Locked"));
        }
        String token = new UUID(random.nextLong(), random.nextLong()).toString().replace("-", "");
        tokens.put(token, account[0]);
        console.println("token: issued to " + account[0] + " (level " + fields.getOrDefault("level_type", "") + ")");
        return Reply.json(Json.of("access_token", token, "token_type", "bearer", "userName", account[0],
                "expires_in", "480", "isShouldLock", "false", "isShouldReset", "1".equals(account[3]) ? "true" : "false",
                "isShouldResetAlert", "false"));
    }

    private Reply requestVerificationCode(Map<String, Object> params) throws IOException {
        String user = Json.text(params, "UserIDOut");
        String password = Json.text(params, "SecondUserId");
        String[] account = account(user);
        if (account == null || !account[1].equals(password)) {
            return Reply.json(Json.of("success", false, "sendCodeUUID", "", "errorMessage", "The user name or password is incorrect."));
        }
        String code = String.format("%06d", random.nextInt(1000000));
        String id = UUID.randomUUID().toString();
        pendingCodes.put(id, new String[]{account[0], code});
        // The SMS the real server would send to the user's phone.
        console.println("RequestVerificationCode: code " + code + " for " + account[0] + " (" + account[2] + ")");
        return Reply.json(Json.of("success", true, "sendCodeUUID", id, "errorMessage", ""));
    }

    private Reply resetMyPassword(Map<String, Object> params) throws IOException {
        String[] account = account(Json.text(params, "UserIDName"));
        String newPassword = Json.text(params, "NewPassword");
        String error;
        if (account == null || !account[1].equals(Json.text(params, "OldPassword"))) {
            error = "The user name or the current password is incorrect";
        } else if (account[1].equals(newPassword)
                || java.util.Arrays.asList((account.length > 6 ? account[6] : "").split(",")).contains(newPassword)) {
            error = "you must choose different password that not used before";
        } else if (newPassword.length() < 6) {
            error = "password is too weak";
        } else {
            // The password history is kept in a seventh column, so no password comes back.
            String[] changed = java.util.Arrays.copyOf(account, 7);
            changed[6] = (account.length > 6 && !account[6].isEmpty() ? account[6] + "," : "") + account[1];
            changed[1] = newPassword;
            changed[3] = "0";
            saveAccount(changed);
            console.println("ResetMyPassword: new password stored for " + account[0]);
            return Reply.json("{\"ResetMyPasswordResult\":" + Json.of("Result", "OK", "Error", "") + "}");
        }
        return Reply.json("{\"ResetMyPasswordResult\":" + Json.of("Result", "Error", "Error", error) + "}");
    }

    private Reply clientParameters() throws IOException {
        Properties p = settings();
        return Reply.json(Json.of(
                "lockTimeInMinutes", Long.parseLong(p.getProperty("lockTimeInMinutes", "0")),
                "softLockTimeInMinutes", Long.parseLong(p.getProperty("softLockTimeInMinutes", "0")),
                "backgroundLock", Boolean.parseBoolean(p.getProperty("backgroundLock", "false")) ? 1 : 0,
                "showLoginMode", Integer.parseInt(p.getProperty("showLoginMode", "0"))));
    }

    private Properties settings() throws IOException {
        Properties p = new Properties();
        Path file = data.resolve("server.properties");
        if (Files.exists(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                p.load(in);
            }
        }
        return p;
    }

    private Reply updateCheck(Map<String, Object> request) throws IOException {
        String latest = settings().getProperty("latestAppVersion", "0");
        boolean newer = compareVersions(Json.text(request, "CurrentVersion"), latest) < 0;
        return Reply.json(Json.of("needToUpgrade", newer, "upgradeAppVersion", latest, "appUrl", "", "isMandatory", false));
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\D+");
        String[] y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return Long.compare(p, q);
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ main data

    private Reply mainData(Map<String, Object> syncParams) throws IOException {
        String user = Json.text(syncParams, "UserIDOut");
        switch (Json.text(syncParams, "RequestCode")) {
            case "300":
                return masterData(user);
            case "350":
                return confirmations(user);
            case "75":
                return messages(user, Json.text(syncParams, "PushRequestUUID"));
            default:
                return noData();
        }
    }

    private static Reply noData() {
        return Reply.json(Json.of("GetMainDataResult", "NODATA"));
    }

    /** The master files for the user: customers of the user's route, media list, no licence. */
    private Reply masterData(String user) throws IOException {
        String[] account = account(user);
        if (account == null) {
            // A POD device asks for its route's data with the route id in the user's place.
            for (String[] a : accounts()) {
                if (a.length > 5 && !a[5].isEmpty() && a[5].equalsIgnoreCase(user.trim())) {
                    account = a;
                }
            }
        }
        if (account == null) {
            console.println("GetMainData 300: no data for user '" + user + "'");
            return noData();
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        Set<String> customers = routeCustomers(account[0]);
        for (Path file : list(data.resolve("master"))) {
            String name = file.getFileName().toString();
            files.put(name, name.startsWith("pda_customer")
                    ? datFile(filterRows(file, row -> customers.contains(row[0])))
                    : Files.readAllBytes(file));
        }
        files.put("pda_Media.dat", datFile(mediaList()));
        // The POD user-count file: licences granted, licences in use, then the users holding one.
        files.put("pda_PODUsedUsers.dat", datFile(List.of(String.valueOf(GRANTED_LICENCES), "0")));
        console.println("GetMainData 300: " + files.size() + " files for " + account[0] + " (" + customers.size() + " customers)");
        return Reply.zip(files);
    }

    private Set<String> routeCustomers(String user) throws IOException {
        Set<String> ids = new LinkedHashSet<>();
        for (String[] a : rows(data.resolve("assignments.dat"))) {
            if (a.length > 1 && a[0].equalsIgnoreCase(user)) {
                ids.add(a[1]);
            }
        }
        return ids;
    }

    /** location~file name~size~date for each file under media/ (no date: only the size counts). */
    private List<String> mediaList() throws IOException {
        Path media = data.resolve("media");
        List<String> rows = new ArrayList<>();
        if (!Files.isDirectory(media)) {
            return rows;
        }
        try (Stream<Path> walk = Files.walk(media)) {
            for (Path f : walk.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                String dir = media.relativize(f.getParent()).toString().replace('\\', '/');
                rows.add("/" + dir + "/~" + f.getFileName() + "~" + Files.size(f) + "~");
            }
        }
        return rows;
    }

    /** pda_Confirm.dat: each activity (mobile number) that the user's kept uploads hold. */
    private Reply confirmations(String user) throws IOException {
        Set<String> numbers = new LinkedHashSet<>();
        Pattern mobileNumber = Pattern.compile("<(mobile_number|MobileNumber)>([^<]+)</\\1>", Pattern.CASE_INSENSITIVE);
        for (String owner : uploadOwners(user)) {
            Path dir = data.resolve("uploads").resolve(safeName(owner));
            if (!Files.isDirectory(dir)) {
                continue;
            }
            try (Stream<Path> walk = Files.walk(dir)) {
                for (Path f : walk.filter(p -> p.toString().toLowerCase(Locale.ROOT).endsWith(".xml")).collect(Collectors.toList())) {
                    Matcher m = mobileNumber.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    while (m.find()) {
                        numbers.add(m.group(2).trim());
                    }
                }
            }
        }
        List<String> rows = new ArrayList<>();
        for (String n : numbers) {
            rows.add(n + "~1");
        }
        console.println("GetMainData 350: " + rows.size() + " activities confirmed for " + user);
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("pda_Confirm.dat", datFile(rows));
        return Reply.zip(files);
    }

    /** The user, or for a POD route id the users driving that route. */
    private List<String> uploadOwners(String userOrRoute) throws IOException {
        List<String> owners = new ArrayList<>();
        owners.add(userOrRoute);
        for (String[] a : accounts()) {
            if (a.length > 5 && !a[5].isEmpty() && a[5].equalsIgnoreCase(userOrRoute)) {
                owners.add(a[0]);
            }
        }
        return owners;
    }

    /** pda_Messages.dat with the user's pending messages, each sent once (named with the push that asked). */
    private Reply messages(String user, String push) throws IOException {
        Path pending = data.resolve("messages").resolve(safeName(user) + ".dat");
        if (!Files.exists(pending)) {
            return noData();
        }
        Map<String, byte[]> files = new LinkedHashMap<>();
        files.put("pda_Messages.dat", Files.readAllBytes(pending));
        Files.move(pending, pending.resolveSibling(safeName(user) + ".delivered." + System.currentTimeMillis()));
        console.println("GetMainData 75: messages sent to " + user + " for push '" + push + "'");
        return Reply.zip(files);
    }

    private Reply podRouteData(String route) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Path file : list(data.resolve("master"))) {
            String name = file.getFileName().toString();
            if (name.startsWith("pda_POD") && !name.equals("pda_PODUsers.dat")) {
                List<String> rows = filterRows(file, row -> row[0].equalsIgnoreCase(route));
                if (!rows.isEmpty()) {
                    files.put(name, datFile(rows));
                }
            }
        }
        if (files.isEmpty()) {
            return noData();
        }
        return Reply.zip(files);
    }

    // ------------------------------------------------------------------ uploads

    /** 4-byte little-endian length N, N bytes of JSON, optionally "&filedata=", then a zip. */
    private Reply sendDataByStream(byte[] body) throws IOException {
        if (body.length < 4) {
            return Reply.json(Json.of("SendDataByStreamResult", "ERROR empty upload"));
        }
        int length = ByteBuffer.wrap(body, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        if (length < 0 || length > body.length - 4) {
            return Reply.json(Json.of("SendDataByStreamResult", "ERROR bad upload header"));
        }
        Map<String, Object> params = Json.object(Json.parseObject(new String(body, 4, length, StandardCharsets.UTF_8)), "syncParams");
        String user = Json.text(params, "UserIDOut");
        int zipStart = 4 + length;
        byte[] marker = "&filedata=".getBytes(StandardCharsets.US_ASCII);
        if (body.length - zipStart >= marker.length
                && new String(body, zipStart, marker.length, StandardCharsets.US_ASCII).equals("&filedata=")) {
            zipStart += marker.length;
        }
        Path target = data.resolve("uploads").resolve(safeName(user))
                .resolve(System.currentTimeMillis() + "-" + uploadCount.incrementAndGet());
        int entries = 0;
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(body, zipStart, body.length - zipStart))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                if (e.isDirectory()) {
                    continue;
                }
                Path out = target.resolve(e.getName()).normalize();
                if (!out.startsWith(target)) {
                    continue;
                }
                Files.createDirectories(out.getParent());
                Files.write(out, readAll(zip));
                entries++;
            }
        }
        if (entries == 0) {
            return Reply.json(Json.of("SendDataByStreamResult", "ERROR the upload holds no files"));
        }
        console.println("SendDataByStream: " + entries + " files kept for " + user + " in " + data.relativize(target));
        return Reply.json(Json.of("SendDataByStreamResult", "OK"));
    }

    // ------------------------------------------------------------------ media, customers, files

    /** RequestData: base64 of a zip holding Media.xml (Item: FileName, Location). */
    private Reply media(String requestData, String fromByte) throws IOException {
        Map<String, byte[]> files = new LinkedHashMap<>();
        if (!requestData.isEmpty()) {
            byte[] request = Base64.getMimeDecoder().decode(requestData);
            String xml = "";
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(request))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if (e.getName().endsWith("Media.xml")) {
                        xml = new String(readAll(zip), StandardCharsets.UTF_8);
                    }
                }
            }
            Matcher item = Pattern.compile("<Item>(.*?)</Item>", Pattern.DOTALL).matcher(xml);
            Path media = data.resolve("media").normalize();
            while (item.find()) {
                String name = element(item.group(1), "FileName");
                String location = element(item.group(1), "Location").replace('\\', '/');
                String relative = (location.replaceAll("^/+", "").replaceAll("/+$", "") + "/" + name).replaceAll("^/+", "");
                Path file = media.resolve(relative).normalize();
                if (file.startsWith(media) && Files.isRegularFile(file)) {
                    files.put(relative, Files.readAllBytes(file));
                }
            }
        }
        console.println("GetMedia: " + files.size() + " files");
        if (files.isEmpty()) {
            return noData();
        }
        byte[] zip = zip(files);
        int from = 0;
        try {
            from = fromByte == null ? 0 : Math.max(0, Math.min(zip.length, Integer.parseInt(fromByte.trim())));
        } catch (NumberFormatException e) {
            from = 0;
        }
        return new Reply(200, "application/zip", java.util.Arrays.copyOfRange(zip, from, zip.length));
    }

    private static String element(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">", Pattern.DOTALL).matcher(xml);
        return m.find() ? m.group(1).trim() : "";
    }

    private Reply searchCustomers(String search) throws IOException {
        String s = search.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        if (!s.isEmpty()) {
            for (String line : datRows(data.resolve("master/pda_customer.dat"))) {
                String[] c = line.split("~", -1);
                if (c.length > 3 && (c[0].toLowerCase(Locale.ROOT).contains(s) || c[2].toLowerCase(Locale.ROOT).contains(s))) {
                    found.add(Json.of("ID", c[0], "Name", c[2], "ExtraDetail", c[3]));
                }
            }
        }
        console.println("SearchCust '" + search + "': " + found.size() + " found");
        return Reply.json("{\"SearchCustResult\":" + Json.array(found) + "}");
    }

    /** The streets of one city in streets.dat, those whose name holds the text when one is given. */
    private Reply cityStreets(String city, String search) throws IOException {
        String s = search.trim().toLowerCase(Locale.ROOT);
        List<String> found = new ArrayList<>();
        for (String[] street : rows(data.resolve("streets.dat"))) {
            if (street.length > 1 && street[0].equals(city) && street[1].toLowerCase(Locale.ROOT).contains(s)) {
                found.add(Json.of("Name", street[1]));
            }
        }
        console.println("SearchCityStreets " + city + " '" + search + "': " + found.size() + " found");
        return Reply.json(Json.array(found));
    }

    /** The customer files of the user's route with the one customer added. */
    private Reply extraCustomerData(String user, String customerId) throws IOException {
        Set<String> customers = routeCustomers(user);
        boolean known = false;
        for (String line : datRows(data.resolve("master/pda_customer.dat"))) {
            known |= line.split("~", -1)[0].equals(customerId);
        }
        if (!known) {
            return noData();
        }
        customers.add(customerId);
        Map<String, byte[]> files = new LinkedHashMap<>();
        for (Path file : list(data.resolve("master"))) {
            String name = file.getFileName().toString();
            if (name.startsWith("pda_customer")) {
                files.put(name, datFile(filterRows(file, row -> customers.contains(row[0]))));
            }
        }
        console.println("GetExtraCustData: " + customerId + " for " + user);
        return Reply.zip(files);
    }

    /**
     * GenericCopy, by the app's entity type (0 document by mobile number, 1 invoice of a customer,
     * 2 mobile report of a customer, 3 a customer's AR list, 4 a customer's invoices list).
     */
    private Reply genericCopy(String type, String id, String id2) throws IOException {
        switch (type) {
            case "0":
                return storedFile(new String[]{"documents/" + id + ".pdf"});
            case "1":
                return storedFile(new String[]{"documents/" + id2 + ".pdf"});
            case "2":
                return storedFile(new String[]{"reports/" + id2 + "/" + id + ".pdf", "reports/" + id + ".pdf"});
            case "3":
                return storedFile(new String[]{"documents/" + id + "_AR.pdf"});
            case "4":
                return storedFile(new String[]{"documents/" + id + "_invoices.pdf"});
            default:
                return Reply.status(404, "<Message>No such entity type " + type + "</Message>");
        }
    }

    private Reply storedFile(String[] candidates) throws IOException {
        for (String candidate : candidates) {
            Path file = data.resolve(candidate).normalize();
            if (file.startsWith(data.normalize()) && Files.isRegularFile(file)) {
                console.println("copy: " + candidate);
                return new Reply(200, "application/pdf", Files.readAllBytes(file));
            }
        }
        return Reply.status(404, "<Message>No such file</Message>");
    }

    private Reply historicalInvoices(String customer, String from, String to) throws IOException {
        Date fromDate = parseDate(from);
        Date toDate = parseDate(to);
        List<String> headers = new ArrayList<>();
        Set<String> ids = new LinkedHashSet<>();
        for (String[] h : rows(data.resolve("invoices/headers.dat"))) {
            Date date = parseDate(h[2]);
            boolean inRange = date == null || ((fromDate == null || !date.before(fromDate)) && (toDate == null || !date.after(toDate)));
            if (h[0].equals(customer) && inRange) {
                headers.add(Json.quote(String.join("~", h)));
                ids.add(h[1]);
            }
        }
        List<String> lines = new ArrayList<>();
        for (String[] l : rows(data.resolve("invoices/lines.dat"))) {
            if (l.length > 1 && ids.contains(l[1])) {
                lines.add(Json.quote(String.join("~", l)));
            }
        }
        return Reply.json("{\"SearchBackupInvoicesResult\":{\"Headers\":" + Json.array(headers) + ",\"Lines\":" + Json.array(lines) + "}}");
    }

    private static Date parseDate(String s) {
        for (String pattern : new String[]{"dd/MM/yyyy", "yyyy-MM-dd", "yyyyMMdd", "MM/dd/yyyy"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ROOT);
                f.setLenient(false);
                return f.parse(s.trim().split("[ T]")[0]);
            } catch (ParseException | RuntimeException e) {
                // next pattern
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ credit and allocation

    private synchronized Reply creditBalance(Map<String, Object> request) throws IOException {
        String customer = Json.text(request, "CustomerIDOut");
        String balance = credit().get(customer);
        String uuid = UUID.randomUUID().toString();
        if (balance == null) {
            return Reply.json("{\"GetCreditBalanceResult\":" + Json.of("ResultStatus", "ERROR", "RequestUUID", uuid, "Amount", "0",
                    "ErrorDescription", "No credit line for customer " + customer) + "}");
        }
        return Reply.json("{\"GetCreditBalanceResult\":" + Json.of("ResultStatus", "OK", "RequestUUID", uuid, "Amount", balance,
                "ErrorDescription", "") + "}");
    }

    private synchronized Reply creditAllocation(Map<String, Object> request) throws IOException {
        String customer = Json.text(request, "CustomerIDOUt");
        Map<String, String> credit = credit();
        String uuid = UUID.randomUUID().toString();
        BigDecimal amount;
        try {
            amount = new BigDecimal(Json.text(request, "Amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ONE.negate();
        }
        String error = null;
        if (!credit.containsKey(customer)) {
            error = "No credit line for customer " + customer;
        } else if (amount.signum() < 0 || amount.compareTo(new BigDecimal(credit.get(customer))) > 0) {
            error = "The amount exceeds the free credit of " + credit.get(customer);
        }
        if (error != null) {
            return Reply.json("{\"CreditAllocationResult\":" + Json.of("ResultStatus", "ERROR", "RequestUUID", uuid, "ApprovalNumber", "",
                    "ErrorDescription", error) + "}");
        }
        credit.put(customer, new BigDecimal(credit.get(customer)).subtract(amount).toPlainString());
        List<String> out = new ArrayList<>();
        out.add("# CustomerId~free credit balance");
        credit.forEach((k, v) -> out.add(k + "~" + v));
        Files.write(data.resolve("credit.dat"), out, StandardCharsets.UTF_8);
        String approval = "CA" + (100000 + random.nextInt(900000));
        return Reply.json("{\"CreditAllocationResult\":" + Json.of("ResultStatus", "OK", "RequestUUID", uuid, "ApprovalNumber", approval,
                "ErrorDescription", "") + "}");
    }

    private Map<String, String> credit() throws IOException {
        Map<String, String> credit = new LinkedHashMap<>();
        for (String[] c : rows(data.resolve("credit.dat"))) {
            if (c.length > 1) {
                credit.put(c[0], c[1]);
            }
        }
        return credit;
    }

    /** A tax allocation number for an invoice, printed with the request; errorType 0 with a number is an allocation. */
    private Reply invoiceAllocation(Map<String, Object> request, String text) {
        Map<String, Object> invoice = request;
        for (Object v : request.values()) {
            if (v instanceof Map && ((Map<?, ?>) v).containsKey("FullDocNumerator")) {
                @SuppressWarnings("unchecked")
                Map<String, Object> inner = (Map<String, Object>) v;
                invoice = inner;
            }
        }
        String numerator = Json.text(invoice, "FullDocNumerator");
        if (numerator.isEmpty()) {
            return Reply.json(Json.of("approvalNumber", "", "errorType", 2, "errorMessage", "No document number", "linkToOpen", ""));
        }
        String approval = String.format("%09d", Math.abs((numerator + Json.text(invoice, "CustomerIDOut")).hashCode()) % 1000000000);
        console.println("InvoiceAllocation allocated " + approval + " for " + text.replace('\n', ' '));
        return Reply.json(Json.of("approvalNumber", approval, "errorType", 0, "errorMessage", "", "linkToOpen", ""));
    }

    // ------------------------------------------------------------------ card transactions

    /** A card transaction: what was asked, and the status its card entry page ended in (0 not ended, 1 approved, 2 declined). */
    private static final class CardTransaction {
        final String requestUuid;
        final String transactionId;
        final String customer;
        final BigDecimal amount;
        final String payments;
        String status = "0";
        String statusText = "Transaction not ended";
        String mpiCode = "";
        String mpiText = "";
        String cardMask = "";

        CardTransaction(String requestUuid, String transactionId, String customer, BigDecimal amount, String payments) {
            this.requestUuid = requestUuid;
            this.transactionId = transactionId;
            this.customer = customer;
            this.amount = amount;
            this.payments = payments;
        }
    }

    /** Opens a card transaction for a customer of the master data; its RedirectURL is the card entry page on this server. */
    private Reply openCardTransaction(Map<String, Object> request, String host) throws IOException {
        String customer = Json.text(request, "CustomerIDOUt");
        String name = null;
        for (String line : datRows(data.resolve("master/pda_customer.dat"))) {
            String[] c = line.split("~", -1);
            if (c[0].equals(customer)) {
                name = c.length > 2 ? c[2] : c[0];
            }
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(Json.text(request, "Amount"));
        } catch (NumberFormatException e) {
            amount = BigDecimal.ZERO;
        }
        String error = name == null ? "No customer " + customer : amount.signum() <= 0 ? "The amount must be above 0" : null;
        if (error != null) {
            return Reply.json("{\"CreditCardTransactionResult\":" + Json.of("RequestUUID", "", "TransactionID", "", "RedirectURL", "",
                    "ErrorCode", error) + "}");
        }
        CardTransaction t = new CardTransaction(UUID.randomUUID().toString(), "CT" + (100000000 + random.nextInt(900000000)),
                customer, amount, Json.text(request, "NumOfPayments"));
        cardTransactions.put(t.requestUuid, t);
        String url = "http://" + (host == null ? "127.0.0.1:" + http.getAddress().getPort() : host) + CARD_PAGE + t.requestUuid;
        console.println("CreditCardTransaction " + t.transactionId + ": " + amount.toPlainString() + " for " + customer + " (" + name + "), page " + url);
        return Reply.json("{\"CreditCardTransactionResult\":" + Json.of("RequestUUID", t.requestUuid, "TransactionID", t.transactionId,
                "RedirectURL", url, "ErrorCode", "OK") + "}");
    }

    /** The status as seven '~' fields: RequestUUID, TransactionID, status code and text, MPI code and text, the card's last digits. */
    private Reply cardTransactionStatus(Map<String, Object> ids) {
        CardTransaction t = cardTransactions.get(Json.text(ids, "RequestUUID"));
        if (t == null) {
            return Reply.status(404, "<Message>No card transaction " + Json.text(ids, "RequestUUID") + "</Message>");
        }
        synchronized (t) {
            console.println("QueryTransactionStatus " + t.transactionId + ": " + t.status + " " + t.statusText);
            return Reply.json(Json.of("QueryTransactionStatusResult", String.join("~", t.requestUuid, t.transactionId, t.status, t.statusText,
                    t.mpiCode, t.mpiText, t.cardMask)));
        }
    }

    /**
     * The card entry page: GET shows the amount and a form for the card; its POST approves a card
     * whose number passes the Luhn check, whose MM/YY expiry has not passed and whose CVV has 3 or 4
     * digits, and declines any other. A transaction is decided once.
     */
    private Reply cardPage(String requestUuid, String method, String form) throws IOException {
        CardTransaction t = cardTransactions.get(requestUuid);
        if (t == null) {
            return new Reply(404, "text/html; charset=utf-8", "<html><body><p>No such card transaction</p></body></html>".getBytes(StandardCharsets.UTF_8));
        }
        synchronized (t) {
            if (method.equals("POST") && t.status.equals("0")) {
                Map<String, String> fields = new LinkedHashMap<>();
                for (String pair : form.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                    }
                }
                String card = fields.getOrDefault("card", "").replaceAll("[ -]", "");
                String reason = !card.matches("\\d{12,19}") || !luhn(card) ? "invalid card number"
                        : !notExpired(fields.getOrDefault("expiry", "")) ? "card expired"
                        : !fields.getOrDefault("cvv", "").matches("\\d{3,4}") ? "invalid CVV" : null;
                t.cardMask = card.length() >= 4 ? "****" + card.substring(card.length() - 4) : "****";
                t.status = reason == null ? "1" : "2";
                t.statusText = reason == null ? "Approved" : "Declined: " + reason;
                t.mpiCode = reason == null ? "Y" : "N";
                t.mpiText = reason == null ? "Authenticated" : "Not authenticated";
                console.println("card page " + t.transactionId + ": " + t.statusText);
            }
            StringBuilder html = new StringBuilder("<html><head><title>Card payment</title></head><body><h1>Card payment</h1><p>")
                    .append(t.amount.toPlainString()).append(" for customer ").append(t.customer).append(" in ").append(t.payments)
                    .append(" payment(s), transaction ").append(t.transactionId).append("</p>");
            if (t.status.equals("0")) {
                html.append("<form method=\"post\" action=\"").append(CARD_PAGE).append(t.requestUuid).append("\">")
                        .append("<p>Card number <input name=\"card\" inputmode=\"numeric\"></p>")
                        .append("<p>Expiry (MM/YY) <input name=\"expiry\"></p>")
                        .append("<p>CVV <input name=\"cvv\" inputmode=\"numeric\"></p>")
                        .append("<p><button type=\"submit\">Pay</button></p></form>");
            } else {
                html.append("<p>").append(t.statusText).append(" (card ").append(t.cardMask).append(")</p><p>Return to the app.</p>");
            }
            return new Reply(200, "text/html; charset=utf-8", html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    /** An MM/YY expiry not before this month. */
    private static boolean notExpired(String expiry) {
        Matcher m = Pattern.compile("(\\d{2})/(\\d{2})").matcher(expiry.trim());
        if (!m.matches() || Integer.parseInt(m.group(1)) < 1 || Integer.parseInt(m.group(1)) > 12) {
            return false;
        }
        java.time.YearMonth now = java.time.YearMonth.now();
        return !java.time.YearMonth.of(2000 + Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1))).isBefore(now);
    }

    // ------------------------------------------------------------------ files

    private static List<Path> list(Path folder) throws IOException {
        if (!Files.isDirectory(folder)) {
            return new ArrayList<>();
        }
        try (Stream<Path> s = Files.list(folder)) {
            return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
    }

    /** The '~' rows of a data file of this server, without comments and blank lines. */
    private static List<String[]> rows(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (!Files.exists(file)) {
            return rows;
        }
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("~", -1));
            }
        }
        return rows;
    }

    /** The rows of an app .dat file (its first character, a byte-order mark, dropped). */
    private static List<String> datRows(Path file) throws IOException {
        String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        List<String> rows = new ArrayList<>();
        for (String line : text.split("\r?\n")) {
            if (!line.isEmpty()) {
                rows.add(line);
            }
        }
        return rows;
    }

    private interface RowFilter {
        boolean keep(String[] row);
    }

    private static List<String> filterRows(Path file, RowFilter filter) throws IOException {
        List<String> kept = new ArrayList<>();
        for (String line : datRows(file)) {
            if (filter.keep(line.split("~", -1))) {
                kept.add(line);
            }
        }
        return kept;
    }

    /** An app .dat file: a byte-order mark, then the rows. */
    private static byte[] datFile(List<String> rows) {
        StringBuilder sb = new StringBuilder("\uFEFF");
        for (String row : rows) {
            sb.append(row).append("\r\n");
        }
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String safeName(String s) {
        String name = s.replaceAll("[^A-Za-z0-9_.-]", "_");
        return name.isEmpty() || name.startsWith(".") ? "_" + name : name;
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                out.putNextEntry(new ZipEntry(f.getKey()));
                out.write(f.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, Reply reply) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(String json) {
            return new Reply(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Reply text(String text) {
            return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply status(int status, String text) {
            return new Reply(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Reply zip(Map<String, byte[]> files) throws IOException {
            return new Reply(200, "application/zip", BackOfficeServer.zip(files));
        }
    }
}
