/*
 * The page side of the app's script bridge. Each feature method becomes window.taltevo.<method>(arg, callback);
 * the app answers through taltevo$callback.on(id, result, error, keep), result.sutats being 0 (ok),
 * -1 (failed) or -3 (cancelled).
 */
(function () {
    if (window.taltevo) {
        return;
    }
    var callbacks = {};
    var nextId = 1;
    var features = {};

    window.taltevo = {
        string2json: function (text) {
            return JSON.parse(text);
        }
    };

    window.taltevo$callback = {
        on: function (id, result, error, keep) {
            var callback = callbacks[id];
            if (!keep) {
                delete callbacks[id];
            }
            if (typeof callback == 'function') {
                callback(result, error);
            }
        },
        gc: function (id) {
            delete callbacks[id];
        }
    };

    window.taltevo$define = function (feature, bridge, methods) {
        methods.forEach(function (method) {
            features[method] = function (arg, callback) {
                if (typeof arg == 'function') {
                    callback = arg;
                    arg = {};
                }
                var id = nextId++;
                callbacks[id] = callback;
                window[bridge].exec(feature, method, JSON.stringify({cbId: id, arg: arg || {}}));
            };
        });
        return features;
    };
})();
